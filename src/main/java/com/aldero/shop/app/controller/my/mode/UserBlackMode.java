package com.aldero.shop.app.controller.my.mode;

import com.aldero.shop.app.controller.my.interfaces.IUserBlackListener;

/**
 * Blacklist requests keyed by a user id string. Cancelling an entry and fully deleting it are
 * separate requests.
 */
public interface UserBlackMode {

    /**
     * 获取所有的黑名单
     * @param listener
     */
    void requestAllBlackList(IUserBlackListener listener);

    /**
     * 加入黑名单
     * @param uid
     * @param listener
     */
    void requestAddUserBlack(String uid, IUserBlackListener listener);

    /**
     * 取消黑名单
     * @param uid
     * @param listener
     */
    void requestCancelBlack(String uid, IUserBlackListener listener);

    /**
     * （完全）删除黑名单
     * @param uid
     * @param listener
     */
    void requestDeleteBlack(String uid, IUserBlackListener listener);

}
