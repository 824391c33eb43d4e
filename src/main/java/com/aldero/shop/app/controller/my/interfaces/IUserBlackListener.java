package com.aldero.shop.app.controller.my.interfaces;

import com.mivemex.base.entity.UserBlack;

import java.util.List;

/**
 * Receives the blocked-user list, notice of blocking, unblocking or deleting a blocked user, or a
 * failure message.
 */
public interface IUserBlackListener {

    void onFail(String msg);

    void onCancelBlackSuccess();

    void onBlackInfoSuccess(List<UserBlack> userBlack);

    void addBlackUserSuccess();

    void onDeleteBlackUserSuccess();
}
