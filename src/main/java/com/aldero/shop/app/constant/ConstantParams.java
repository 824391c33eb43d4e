/*
 * Shared constants: payment type codes, key names for location, device, version, channel, user id,
 * signature and token values, and two birthday date patterns. For example, one date is shown as
 * 1990.01.05 and sent to the server as 19900105.
 */
package com.aldero.shop.app.constant;

/**
 * 常量类
 */

public class ConstantParams {

    /**
     * 微信支付
     */
    public static int PAY_TYPE_WE_CHART = 0;
    /**
     * 支付宝支付
     */
    public static int PAY_TYPE_ALI = 1;
    /**
     * 钱包余额支付
     */
    public static int PAY_TYPE_WALLET = 2;

    /**
     * 省
     */
    public static final String SP_PROV = "prov";
    /**
     * 市
     */
    public static final String SP_CITY = "city";
    /**
     * 国代码
     */
    public static final String SP_AREA = "area";
    /**
     * 经纬度
     */
    public static final String SP_LNG = "lng";
    /**
     * Latitude half of the coordinate pair described above SP_LNG.
     */
    public static final String SP_LAT = "lat";
    /**
     * 版本信息
     */
    public static final String SP_VERSION = "version";
    /**
     * 渠道信息
     */
    public static final String SP_FORM = "from";
    /**
     * uid
     */
    public static final String SP_UID = "uid";
    /**
     * 加密
     */
    public static final String SP_SIGN = "sign";

    /**
     * 机器型号
     */
    public static final String SP_MODEL = "model";
    /**
     * 品牌
     */
    public static final String SP_BRAND = "brand";

    /**
     * 用户登录token
     */
    public static final String SP_TOKEN = "token";
    /**
     * 获取生日时间戳的转型
     */
    public static final String DATE_BIRTHDAY_FORMAT_SHOW = "yyyy.MM.dd";

    /**
     * 提供给服务器
     */
    public static final String DATE_BIRTHDAY_FORMAT_SERVICE = "yyyyMMdd";
}
