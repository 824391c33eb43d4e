/*
 * Login user for the older screens, kept in two places: its own JSON under KEY in SPUtils, and a
 * merged copy in the shared Configs session. saveObject writes both, and readObject builds a new
 * object from the session, layered over the saved JSON only when the ids match.
 */
package com.aldero.shop.app.bean;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mivemex.base.api.Configs;

import java.util.Map;

/**
 * 旧版页面的登录用户（金额为分；identity 0 普通用户，1、2 创客）。
 * 保存时也写入 Configs 的登录会话，读取以该会话为准：未登录时 readObject 为 null。
 */
public class UserInfo {
    /**
     * SPUtils key for this class's own JSON, kept apart from the session store.
     */
    private static final String KEY = "old_user_info";

    private int id;
    private String token;
    private String name;
    private String head;
    private String phone;
    private int sex;
    private String age;
    private String wx_account;
    private int identity;
    private String identityStr;
    private double money;
    private int fatherId;
    private String fatherName;
    private int isApply;
    private int isVideo;

    public int getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHead() {
        return head;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getWx_account() {
        return wx_account;
    }

    public void setWx_account(String wx_account) {
        this.wx_account = wx_account;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public String getIdentityStr() {
        return identityStr;
    }

    public double getMoney() {
        return money;
    }

    /**
     * Takes fen; saveObject divides the value by 100 when it writes the session.
     */
    public void setMoney(double money) {
        this.money = money;
    }

    public int getFatherId() {
        return fatherId;
    }

    public String getFatherName() {
        return fatherName;
    }

    public int getIsApply() {
        return isApply;
    }

    public int getIsVideo() {
        return isVideo;
    }

    public void saveObject() {
        Gson gson = new Gson();
        // Gson leaves null fields out by default, so a null name or phone here keeps the session's
        // value once merged.
        JsonObject own = gson.toJsonTree(this).getAsJsonObject();
        SPUtils.getInstance().put(KEY, own.toString());
        // With no session, the merge starts from an empty object, so the new session is built from
        // these fields alone.
        com.mivemex.base.entity.UserInfo session = Configs.INSTANCE.getUserInfo();
        JsonObject merged = session == null ? new JsonObject() : gson.toJsonTree(session).getAsJsonObject();
        // Own keys overwrite session keys of the same name, and session keys this class lacks
        // survive. Keys the session class has no field for are ignored when Gson parses the
        // result.
        for (Map.Entry<String, JsonElement> e : own.entrySet()) {
            merged.add(e.getKey(), e.getValue());
        }
        // the old screens count the balance in fen, the session (new API) in yuan
        merged.addProperty("money", money / 100);
        // Worked example: money 1200 becomes 12.0 in the session, and readObject multiplies it
        // back to 1200.
        Configs.INSTANCE.setUserInfo(gson.fromJson(merged, com.mivemex.base.entity.UserInfo.class));
    }

    /** 当前登录用户，未登录时为 null */
    public UserInfo readObject() {
        // The session decides whether a user is logged in: with no session the result is null,
        // even if old JSON is still stored.
        com.mivemex.base.entity.UserInfo session = Configs.INSTANCE.getUserInfo();
        if (session == null) {
            return null;
        }
        Gson gson = new Gson();
        String json = SPUtils.getInstance().getString(KEY, "");
        UserInfo saved = json.isEmpty() ? null : gson.fromJson(json, UserInfo.class);
        // The saved JSON is reused only when its id equals the session id, so fields left from an
        // account that logged in earlier are dropped.
        JsonObject merged = saved != null && saved.id == session.getId()
                ? gson.toJsonTree(saved).getAsJsonObject() : new JsonObject();
        // Session values win over saved ones. Gson omits null session fields, so the saved values
        // fill those gaps.
        for (Map.Entry<String, JsonElement> e : gson.toJsonTree(session).getAsJsonObject().entrySet()) {
            merged.add(e.getKey(), e.getValue());
        }
        // Converts the session balance back to fen, for example 12.0 becomes 1200.0, which Gson
        // reads into the double field.
        merged.addProperty("money", session.getMoney() * 100);
        // Returns a new object, and the receiver is left unchanged.
        return gson.fromJson(merged, UserInfo.class);
    }
}
