/*
 * Receives the outcome of the city picker; both methods have empty bodies, so a subclass overrides
 * only the one it needs.
 */
package com.mivemex.base.view.whell.Interface;

import com.mivemex.base.view.whell.bean.CityBean;
import com.mivemex.base.view.whell.bean.DistrictBean;
import com.mivemex.base.view.whell.bean.ProvinceBean;

/**
 * 城市选择器的回调：确定时给出选中的省、市、区县，取消时 onCancel
 */
public abstract class OnCityItemClickListener {

    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
    }

    public void onCancel() {
    }
}
