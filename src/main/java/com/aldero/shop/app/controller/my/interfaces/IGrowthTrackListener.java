/*
 * Callback for UserModeImpl.requestGrowthTrack: the server's growth-track list as received, which
 * may be null, or the error message.
 */
package com.aldero.shop.app.controller.my.interfaces;

import com.mivemex.base.entity.GrowthTrackInfo;

import java.util.List;

public interface IGrowthTrackListener {

    void onFail(String msg);

    void onAllGrowthTracks(List<GrowthTrackInfo> growthTrackInfos);

}
