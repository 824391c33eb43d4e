/*
 * Read-only holder for the rule text as a single string.
 */
package com.aldero.shop.app.bean;

/** 创客规则 */
public class UserPartnerRule {
    private String content;

    public String getContent() {
        return content;
    }
}
