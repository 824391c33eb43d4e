package com.aldero.shop.app.utils;

import java.math.BigDecimal;

/**
 * 说明：精确计算的工具类
 */

public class MathUtil {

    /**
     * 提供精确的加法运算
     *
     * @param value1 被加数
     * @param value2 加数
     * @return 两个参数的和
     */
    public static double add(double value1, double value2) {
        // BigDecimal.valueOf(double) uses the double's canonical decimal string. The sum is exact, and
        // rounding happens once, at doubleValue().
        BigDecimal b1 = BigDecimal.valueOf(value1);
        BigDecimal b2 = BigDecimal.valueOf(value2);
        return b1.add(b2).doubleValue();
    }


    /**
     * 提供精确的减法运算
     *
     * @param value1 被减数
     * @param value2 减数
     * @return 两个参数的差
     */
    public static double subtract(double value1, double value2) {
        BigDecimal b1 = BigDecimal.valueOf(value1);
        BigDecimal b2 = BigDecimal.valueOf(value2);
        return b1.subtract(b2).doubleValue();
    }

    /**
     * Null arguments throw a NullPointerException.
     */
    public static double subtract(BigDecimal b1, BigDecimal b2) {
        return b1.subtract(b2).doubleValue();
    }

    /**
     * 提供精确的乘法运算
     *
     * @param value1 被乘数
     * @param value2 乘数
     * @return 两个参数的积
     */
    public static double multiply(double value1, double value2) {
        BigDecimal b1 = new BigDecimal(value1);
        BigDecimal b2 = new BigDecimal(value2);

        // The product goes through NumberUtils.big2 and is parsed back. multiplyFull returns the
        // raw product instead.
        String str = NumberUtils.big2(b1.multiply(b2).doubleValue());
        return Double.parseDouble(str);
    }

    public static double multiplyFull(double value1, double value2) {
        BigDecimal b1 = new BigDecimal(value1);
        BigDecimal b2 = new BigDecimal(value2);
        return b1.multiply(b2).doubleValue();
    }

    public static double multiplyFull(BigDecimal value1, double value2) {
        BigDecimal b2 = new BigDecimal(value2);
        return value1.multiply(b2).doubleValue();
    }

    public static double multiplyFull(BigDecimal value1, BigDecimal value2) {
        return value1.multiply(value2).doubleValue();
    }


    public static double divide(long dividend, long divisor) {
        // A zero dividend or divisor returns 0 instead of throwing ArithmeticException, so x/0
        // yields 0.
        if (dividend == 0 || divisor == 0)
            return 0;
        BigDecimal b1 = new BigDecimal(dividend);
        BigDecimal b2 = new BigDecimal(divisor);
        // Eight decimals with half-up rounding: 1/3 gives 0.33333333 and 2/3 gives 0.66666667.
        return b1.divide(b2, 8, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static BigDecimal divide(BigDecimal b1, BigDecimal b2) {
        // This overload has no zero guard, so a zero b2 throws ArithmeticException.
        return b1.divide(b2, 8, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * 提供精确的除法运算。当发生除不尽的情况时，保留8位小数点
     *
     * @param dividend 被除数
     * @param divisor  除数
     * @return 两个参数的商
     */
    public static double divide(double dividend, double divisor) {
        if (dividend == 0 || divisor == 0)
            return 0;
        BigDecimal b1 = new BigDecimal(dividend);
        BigDecimal b2 = new BigDecimal(divisor);
        return b1.divide(b2, 8, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    /**
     * 提供精确的除法运算。
     *
     * @param dividend 被除数
     * @param divisor  除数
     * @param scale    表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static double divide(double dividend, double divisor, int scale) {
        if (dividend == 0 || divisor == 0)
            return 0;
        BigDecimal b1 = BigDecimal.valueOf(dividend);
        BigDecimal b2 = BigDecimal.valueOf(divisor);
        // Half-up at the given scale: divide(1, 8, 2) gives 0.125 rounded to 0.13.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 提供精确的除法运算。
     *
     * @param dividend     被除数
     * @param divisor      除数
     * @param scale        表示表示需要精确到小数点以后几位。
     * @param roundingMode 表示采用什么方式处理小数位数后的数据。
     * @return 两个参数的商
     */
    public static double divide(double dividend, double divisor, int scale, int roundingMode) {
        if (dividend == 0 || divisor == 0)
            return 0;
        BigDecimal b1 = BigDecimal.valueOf(dividend);
        BigDecimal b2 = BigDecimal.valueOf(divisor);
        // roundingMode is one of the BigDecimal.ROUND_* int constants. Any other value throws
        // IllegalArgumentException.
        return b1.divide(b2, scale, roundingMode).doubleValue();
    }

    /**
     * 提供精确的取绝对值.
     */
    public static double abs(double value1) {
        BigDecimal b1 = new BigDecimal(value1);
        return b1.abs().doubleValue();
    }

}
