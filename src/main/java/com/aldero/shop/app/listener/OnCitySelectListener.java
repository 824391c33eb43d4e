/*
 * Callback that receives both the province and the city the user picked.
 */
package com.aldero.shop.app.listener;

import com.aldero.shop.app.bean.Zone;

/**
 * 城市选择
 */
public interface OnCitySelectListener {

    void onCitySelected(Zone province, Zone city);
}
