/*
 * Immutable event that carries a count and the tab position it belongs to, both fixed at
 * construction.
 */
package com.aldero.shop.app.bean;

/** 分页列表的总人数（position 为页签） */
public class NumEvent {
    private int num;
    private int position;

    public NumEvent(int num, int position) {
        this.num = num;
        this.position = position;
    }

    public int getNum() {
        return num;
    }

    public int getPosition() {
        return position;
    }
}
