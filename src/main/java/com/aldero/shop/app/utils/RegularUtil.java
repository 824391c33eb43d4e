package com.aldero.shop.app.utils;

/**
 * Input patterns of the login and register screens.
 */
public class RegularUtil {

    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    public static final String REGEX_PHONE = "^1[3-9]\\d{9}$";

    /** The 4-digit SMS code. */
    public static final String REGEX_SMS_CODE = "^\\d{4}$";

    /** An invite code, which is the inviter's numeric user id. */
    public static final String REGEX_INVITE_CODE = "^\\d+$";
}
