package com.aldero.shop.app.controller.my.mode;

import com.aldero.shop.app.controller.my.interfaces.IFollowAndFansListener;

/**
 * Follow and fans requests. Adding and cancelling take a user id string, and neither listing call
 * takes paging arguments.
 */
public interface UserFollowAndFansMode {

    /**
     * 获取所有我的关注
     * @param listener
     */
    void requestAllFollow(IFollowAndFansListener listener);

    /**
     * 添加我的关注
     * @param uid
     * @param listener
     */
    void requestAddFollow(String uid, IFollowAndFansListener listener) ;

    /**
     * 取消关注
     * @param uid
     * @param listener
     */
    void requestCancelFollow(String uid, IFollowAndFansListener listener);

    /**
     * 获取所有我的粉丝
     * @param listener
     */
    void requestAllFans(IFollowAndFansListener listener);


}
