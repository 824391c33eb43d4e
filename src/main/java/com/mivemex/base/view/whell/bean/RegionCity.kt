package com.mivemex.base.view.whell.bean

/**
 * 接口 system/getSystemRegion 返回的省市区
 */
class RegionCity
