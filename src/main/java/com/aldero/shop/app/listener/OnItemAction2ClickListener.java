/*
 * Callback for list rows that report both a plain tap and a delete tap by position.
 */
package com.aldero.shop.app.listener;

public interface OnItemAction2ClickListener {
    void onItemClicked(int position);

    void onItemDelClicked(int position);
}
