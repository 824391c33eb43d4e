package com.aldero.shop.app.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number conversions of the old screens. Prices come from the server in cents.
 */
public class ConvertUtil {

    /** The value as an int, or defaultValue when it is null or not a whole number. */
    public static int convertToInt(Object value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The value as a double, or defaultValue when it is null or not a number. */
    public static double convertToDouble(Object value, double defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The value rounded half-up to scale decimals, as text with exactly that many decimals. */
    public static String roundByScale(double value, int scale) {
        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /** A price in cents as yuan with two decimals, e.g. "1250" gives "12.50". */
    public static String getPrice(String cents) {
        return roundByScale(convertToDouble(cents, 0) / 100, 2);
    }
}
