/*
 * Menu item for the personal or about lists. memberType identifies the entry regardless of the
 * text or icon shown.
 */
package com.aldero.shop.app.bean;

/** “我的”/“关于”菜单项 */
public class Member {
    private int icon;
    private String name;
    private String userInfo;
    private String userHead;
    private MemberType memberType;

    /**
     * Icon-style item: it takes an int icon, and userInfo and userHead stay null.
     */
    public Member(int icon, String name, MemberType memberType) {
        this.icon = icon;
        this.name = name;
        this.memberType = memberType;
    }

    /**
     * Text-style item: icon stays 0, and userInfo is set here and can later be replaced through
     * setUserInfo.
     */
    public Member(String name, String userInfo, MemberType memberType) {
        this.name = name;
        this.userInfo = userInfo;
        this.memberType = memberType;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    public String getUserHead() {
        return userHead;
    }

    public MemberType getMemberType() {
        return memberType;
    }

    public enum MemberType {
        MINE_ORDER, MINE_COUPON, MINE_MSG, MINE_PARTNER, MINE_VIDEO, MINE_COLLECT, MINE_FOLLOW,
        ABOUT_ME, MINE_TICKETS,
        CUSTOMER_SERVICE, UPDATE, JOIN_IN, ENDORSEMENT, FEEDBACK, ABOUT_HEI_PA, SCAVENGING_CACHING,
        MEMBERSHIP_RIGHTS, VERSION
    }
}
