/*
 * Callback for a tap on a list row, identified by its position.
 */
package com.aldero.shop.app.listener;

public interface OnItemClickListener {
    void onItemClicked(int position);
}
