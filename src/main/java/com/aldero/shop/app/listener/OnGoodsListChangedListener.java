package com.aldero.shop.app.listener;

/**
 * Goods list callbacks; position is the index of the affected item.
 */
public interface OnGoodsListChangedListener {
    void onItemClicked(int position);

    void onCheckedChanged(int position, boolean isChecked);

    /**
     * @param position 改变的下标
     * @param num      改变后的数字
     */
    void onNumChanged(int position, int num);
}
