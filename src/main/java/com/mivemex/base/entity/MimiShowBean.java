/*
 * Carries one public string, androidForum, which callers can read directly or through its getter
 * and setter.
 */
package com.mivemex.base.entity;

/**
 *  秘密美图
 */
public class MimiShowBean {


    public String androidForum;

    public String getAndroidForum() {
        return androidForum;
    }

    public void setAndroidForum(String androidForum) {
        this.androidForum = androidForum;
    }


}
