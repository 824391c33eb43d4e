/*
 * Receives a combined follow and fans list as Follow entries, notice of a follow being added or
 * cancelled, or a failure message.
 */
package com.aldero.shop.app.controller.my.interfaces;

import com.mivemex.base.entity.Follow;

import java.util.List;

public interface IFollowAndFansListener {

    void onFail(String msg);

    void onAllFollowAndFansResult(List<Follow> follows);

    void onAddFollow();

    void onCancelFollow();
}
