/*
 * Nine modes that one edit or funds screen switches on.
 */
package com.aldero.shop.app.bean;

/** 编辑/资金页面的类型 */
public enum EditType {
    EDIT_AGE, EDIT_PHONE, EDIT_USER_NAME, EDIT_WE_CHAT,
    EDIT_RECHARGE, EDIT_WITHDRAW, EDIT_KD_WITHDRAW,
    EDIT_A_LI_PAY, EDIT_WE_CHAT_PAY
}
