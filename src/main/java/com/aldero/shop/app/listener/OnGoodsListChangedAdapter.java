/*
 * Base for goods-list listeners that gives onCheckedChanged and onNumChanged empty bodies, so a
 * subclass only has to implement onItemClicked.
 */
package com.aldero.shop.app.listener;

public abstract class OnGoodsListChangedAdapter implements OnGoodsListChangedListener {
    @Override
    public void onCheckedChanged(int position, boolean isChecked) {

    }

    @Override
    public void onNumChanged(int position, int num) {

    }
}
