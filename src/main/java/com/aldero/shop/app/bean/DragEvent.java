/*
 * Immutable event whose single flag is fixed at construction.
 */
package com.aldero.shop.app.bean;

/** 是否允许拖动 */
public class DragEvent {
    private boolean drag;

    public DragEvent(boolean drag) {
        this.drag = drag;
    }

    public boolean isDrag() {
        return drag;
    }
}
