/*
 * Receives a list of fans as Follow entries, notice of adding or cancelling, or a failure message.
 */
package com.aldero.shop.app.controller.my.interfaces;

import com.mivemex.base.entity.Follow;

import java.util.List;

public interface IFansListener {
    void onFail(String msg);

    void onAllFansResult(List<Follow> follows);

    void onAddFans();

    void onCancelFans();
}
