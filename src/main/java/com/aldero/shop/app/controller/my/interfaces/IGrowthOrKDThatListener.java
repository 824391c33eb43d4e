/*
 * Receives a list of GrowthKdThat entries when the request succeeds, or a failure message.
 */
package com.aldero.shop.app.controller.my.interfaces;

import com.mivemex.base.entity.GrowthKdThat;

import java.util.List;

public interface IGrowthOrKDThatListener {

    void onFail(String msg);

    void onAllGrowthKdThat(List<GrowthKdThat> growthKdThats);

}
