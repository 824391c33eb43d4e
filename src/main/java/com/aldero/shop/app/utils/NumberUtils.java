/*
 * big2 rounds through BigDecimal.valueOf, which uses the double's shortest decimal text, so 2.675
 * gives "2.68".
 */
package com.aldero.shop.app.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数字格式化
 */
public class NumberUtils {

    /** 保留两位小数（四舍五入） */
    public static String big2(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
