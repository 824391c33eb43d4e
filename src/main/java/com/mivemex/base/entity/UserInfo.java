/*
 * Holds the logged-in user's profile, counters and balances, read through getters; cipher is the
 * only field with a setter. The static sexDrawable and sexString map the numeric sex code to an
 * icon and a label, and other types such as Follow reuse them; the instance variants pass this
 * user's sex. Money and currency get display formatting, and getDateFormat parses or formats
 * birthday-style dates.
 */
package com.mivemex.base.entity;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.mivemex.base.R;
import com.mivemex.base.extention.ExtentionsKt;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 登录用户的资料
 */
public class UserInfo {

    private long id;
    private String name;
    private String head;
    private String phone;
    /** 1 男，2 女 */
    private int sex;
    /** yyyyMMdd */
    private String birthday;
    private String constellation;
    private String bio;
    private String address;
    private String level;
    private int focus;
    private int fans;
    private int likes;
    private int couponSum;
    /** 零钱余额 */
    private double money;
    /** 蝌豆 */
    private double currency;
    /** 是否已设置交易密码 */
    private boolean cipher;
    /** 是否已实名认证 */
    private boolean isReal;
    private String openidQqApp;
    private String openidWxApp;
    private String openidAliApp;
    private int presentExp;
    private int requireExp;
    private int noPaymentOrder;
    private int notShippedOrder;
    private int unreceivedOrder;
    private int notEvaluatedOrder;
    private int afterSaleOrder;
    /** the session token the login answer carries; Configs keeps it for the request headers */
    private String token;

    /**
     * 性别图标：2 为女，其余为男
     */
    public static Drawable sexDrawable(int sex) {
        // Utils.getApp() supplies the application context, so no caller context is needed. Only 2
        // picks the female icon, so both an unset 0 and 1 show the male one.
        return Utils.getApp().getDrawable(sex == 2 ? R.mipmap.ic_female : R.mipmap.ic_male);
    }

    /**
     * Unlike sexDrawable, any code other than 1 or 2, such as an unset 0, gets the unknown label
     * instead of male.
     */
    public static String sexString(int sex) {
        switch (sex) {
            case 1:
                return "男";
            case 2:
                return "女";
            default:
                return "未知";
        }
    }

    public String getToken() {
        return token;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHead() {
        return head;
    }

    public String getPhone() {
        return phone;
    }

    public int getSex() {
        return sex;
    }

    public String getSexString() {
        return sexString(sex);
    }

    public Drawable sexDrawableBySex() {
        return sexDrawable(sex);
    }

    /**
     * Never returns null: a missing birthday becomes the empty string, which getDateFormat(String)
     * answers with the current date.
     */
    public String getBirthday() {
        return birthday == null ? "" : birthday;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getBio() {
        return bio;
    }

    public String getAddress() {
        return address;
    }

    public String getLevel() {
        return level;
    }

    public int getFocus() {
        return focus;
    }

    public int getFans() {
        return fans;
    }

    public int getLikes() {
        return likes;
    }

    public int getCouponSum() {
        return couponSum;
    }

    public double getMoney() {
        return money;
    }

    /**
     * 余额，保留两位小数
     */
    public String getFormatMoney() {
        // Formatting is delegated to the toPriceString extension in ExtentionsKt rather than done
        // here.
        return ExtentionsKt.toPriceString(money);
    }

    /**
     * 蝌豆数，去掉多余的小数
     */
    public String getFormatCurrency() {
        // The 0.## pattern drops trailing zeros and rounds half-even to at most two decimals: 12.0
        // gives "12", 12.5 gives "12.5", 3.456 gives "3.46". The decimal separator follows the
        // default locale.
        return new DecimalFormat("0.##").format(currency);
    }

    public boolean getCipher() {
        return cipher;
    }

    /**
     * The one mutator, so the trade-password flag can change on an instance that is already held
     * while every other field stays as parsed.
     */
    public void setCipher(boolean cipher) {
        this.cipher = cipher;
    }

    public boolean isReal() {
        return isReal;
    }

    public String getOpenidQqApp() {
        return openidQqApp;
    }

    public String getOpenidWxApp() {
        return openidWxApp;
    }

    public String getOpenidAliApp() {
        return openidAliApp;
    }

    public int getPresentExp() {
        return presentExp;
    }

    public int getRequireExp() {
        return requireExp;
    }

    public int getNoPaymentOrder() {
        return noPaymentOrder;
    }

    public int getNotShippedOrder() {
        return notShippedOrder;
    }

    public int getUnreceivedOrder() {
        return unreceivedOrder;
    }

    public int getNotEvaluatedOrder() {
        return notEvaluatedOrder;
    }

    public int getAfterSaleOrder() {
        return afterSaleOrder;
    }

    /**
     * 解析 yyyyMMdd 格式的日期；为空或无法解析时返回当前时间
     */
    public Date getDateFormat(String date) {
        // TextUtils.isEmpty covers both null and the empty string, so either one skips parsing.
        if (!TextUtils.isEmpty(date)) {
            try {
                // A fresh SimpleDateFormat on each call means no formatter is shared between
                // threads. The formatter is lenient by default, so an out-of-range month or day
                // rolls over into a later date instead of throwing, and trailing characters after
                // the eight digits are ignored.
                return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(date);
            } catch (ParseException ignored) {
            }
        }
        // Reached both for empty input and after a ParseException, so callers cannot tell a bad
        // birthday from today.
        return new Date();
    }

    public String getDateFormat(Date date, String pattern) {
        // Uses the default locale, so text pattern letters such as MMM give month names in the
        // device language.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
