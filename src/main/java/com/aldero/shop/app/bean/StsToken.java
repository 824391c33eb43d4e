/*
 * Short-lived credential triple that is saved to and read back from local preferences as a single
 * Gson JSON string.
 */
package com.aldero.shop.app.bean;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;

import java.io.Serializable;

/** 阿里云点播 STS 临时凭证，保存在本地供播放与上传使用 */
public class StsToken implements Serializable {
    /**
     * Preference key under which the token JSON is stored.
     */
    private static final String KEY = "sts_token";

    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    /**
     * Writes the whole object as JSON into the default SPUtils store, replacing any token saved
     * earlier.
     */
    public void saveObject() {
        SPUtils.getInstance().put(KEY, new Gson().toJson(this));
    }

    /** 已保存的凭证，没有时为 null */
    public StsToken readObject() {
        // A missing key gives the default value, which the empty check turns into null. A found
        // token is returned as a new object, and the receiver is left unchanged.
        String json = SPUtils.getInstance().getString(KEY, "");
        return json.isEmpty() ? null : new Gson().fromJson(json, StsToken.class);
    }
}
