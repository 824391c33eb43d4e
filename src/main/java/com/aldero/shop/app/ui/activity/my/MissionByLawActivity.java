package com.aldero.shop.app.ui.activity.my;

/**
 * 蝌豆规则：任务中心的规则页，即蝌豆说明（系统的蝌豆规则列表）。
 */
public class MissionByLawActivity extends GrowthOrKdThatActivity {
}
