/*
 * Immutable event; its one flag is set in the constructor and read back through isRefrsh.
 */
package com.aldero.shop.app.bean;

/** 刷新 */
public class RefreshEvent {
    private boolean refrsh;

    public RefreshEvent(boolean refrsh) {
        this.refrsh = refrsh;
    }

    public boolean isRefrsh() {
        return refrsh;
    }
}
