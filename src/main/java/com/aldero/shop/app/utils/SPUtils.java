/*
 * Stores small app values through PreferenceUtils under fixed keys: the HX registration flag, the
 * last saved JPush registration ID, and an unread-message count.
 */
package com.aldero.shop.app.utils;

import cn.jpush.android.api.JPushInterface;

import com.mivemex.base.api.Configs;
import com.mivemex.base.manager.LibraryManager;

public class SPUtils {
    private final static String HUANXIN_REGIST_STATUE = "huanxin_regist_status";


    //保存环信注册状态
    public static void saveIsRegistHX(boolean isRegist) {
        PreferenceUtils.commitBoolean(HUANXIN_REGIST_STATUE, isRegist);
    }

    //获取环信注册状态，默认未注册
    public static boolean getIsRegistHX() {
        // Returns false until saveIsRegistHX has stored a value.
        return PreferenceUtils.getBoolean(HUANXIN_REGIST_STATUE, false);
    }

    private final static String JPUSH_RID = "jiguang_registrationID";

    //保存极光推送注册Id
    public static void saveJPushId() {
        PreferenceUtils.commitString(JPUSH_RID, JPushInterface.getRegistrationID(LibraryManager.applicationContext));
    }

    //比对当前极光推送注册Id与保存的是否一致
    public static boolean isJPUSH() {
        // Compares the stored ID with the one JPush reports now through the application context;
        // if saveJPushId has never run, the stored side is the empty-string default.
        return getJPushId().equals(JPushInterface.getRegistrationID(LibraryManager.applicationContext));
    }

    //获取保存的极光推送注册Id
    public static String getJPushId() {
        return PreferenceUtils.getString(JPUSH_RID, "");
    }


    private final static String URN = "unread_number";

    //保存未读消息数量
    public static void saveURN(int number) {
        // A logged-in user gets a per-user key, "unread_number" followed by the user id (id 42
        // gives "unread_number42"), so each account keeps its own count; when logged out, the
        // plain key is shared.
        PreferenceUtils.commitInt(Configs.INSTANCE.isLogin() ? (URN + Configs.INSTANCE.getUserId()) : URN, number);
    }

    //获取未读消息数量
    public static int getURN() {
        // Uses the same key rule as saveURN, so a count saved while logged in is not read after
        // logout; the default is 0.
        return PreferenceUtils.getInt(Configs.INSTANCE.isLogin() ? (URN + Configs.INSTANCE.getUserId()) : URN, 0);
    }
}
