/*
 * Fetches the shop's home-page data, each piece with one OkGo GET tagged with this instance:
 * category lists, headlines, hot goods, activities, featured tags, recommendations and the unread
 * count. Every OkGo-based method forwards the parsed payload to a specific callback on the
 * listener it is given, or the error message to onFail; nothing is returned. Three methods call
 * the same category URL and differ only in the type parameter, the response shape and the
 * callback. getHot is the exception: it delegates to a new HomeShopBiz with a MyCallBack instead.
 */
package com.aldero.shop.app.controller.goods.impl;

import android.app.Activity;

import com.blankj.utilcode.util.LogUtils;
import com.aldero.shop.app.controller.goods.interfaces.IAllClassifyListener;
import com.aldero.shop.app.controller.goods.interfaces.IHomeShopListener;
import com.aldero.shop.app.controller.goods.model.HomeShopMode;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.lzy.okgo.OkGo;
import com.mivemex.base.api.Configs;
import com.mivemex.base.api.config.Urls;
import com.mivemex.base.bizs.HomeShopBiz;
import com.mivemex.base.entity.ActivityGoodsClassify;
import com.mivemex.base.entity.GoodsClassify;
import com.mivemex.base.entity.NewsActTitle;
import com.mivemex.base.entity.RealTimeActivity;
import com.mivemex.base.entity.RecommendAct;
import com.mivemex.base.entity.SpecialActTitle;
import com.mivemex.base.entity.UnReadCountBean;
import com.mivemex.base.intf.MyCallBack;

import java.util.List;

public class HomeShopModeImpl implements HomeShopMode {
    /**
     * Passed to each DialogCallback; the class keeps no other state.
     */
    private Activity mActivity;

    public HomeShopModeImpl(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void requestGetAllGoodsTypeList(IAllClassifyListener iAllClassifyListener) {
        // type 1 on the shared category URL; the list goes to OnAllClassifyListener on a separate
        // listener type, unlike the type 0 and categoryId variants below.
        OkGo.<LzyResponse<List<GoodsClassify>>>get(Urls.INDEX_GET_GOODS_TYPE_LIST).tag(this)
                .params("type", 1).execute(new DialogCallback<LzyResponse<List<GoodsClassify>>>(mActivity) {
            @Override
            protected void onSuccess(LzyResponse<List<GoodsClassify>> data) {
                iAllClassifyListener.OnAllClassifyListener(data.getData());
            }

            @Override
            protected void onError(String msg) {
                iAllClassifyListener.onFail(msg);
            }
        });
    }

    @Override
    public void requestGetFirstGoodsTypeList(IHomeShopListener iHomeShopListener) {
        // Same URL with type 0; the list is delivered through onGetGoodsTypeList.
        OkGo.<LzyResponse<List<GoodsClassify>>>get(Urls.INDEX_GET_GOODS_TYPE_LIST).tag(this)
                .params("type", 0).execute(new DialogCallback<LzyResponse<List<GoodsClassify>>>(mActivity) {
            @Override
            protected void onSuccess(LzyResponse<List<GoodsClassify>> data) {
                iHomeShopListener.onGetGoodsTypeList(data.getData());
            }

            @Override
            protected void onError(String msg) {
                iHomeShopListener.onFail(msg);
            }
        });
    }

    @Override
    public void requestGetGoodsTypeListByCategoryId(String requestType, String categoryId,
                                                    IHomeShopListener iHomeShopListener) {
        // Here the caller supplies type as a String, and the response is parsed as a single
        // GoodsClassify rather than a list.
        OkGo.<LzyResponse<GoodsClassify>>get(Urls.INDEX_GET_GOODS_TYPE_LIST).tag(this)
                .params("type", requestType).params("categoryId", categoryId)
                .execute(new DialogCallback<LzyResponse<GoodsClassify>>(mActivity) {
                    @Override
                    protected void onSuccess(LzyResponse<GoodsClassify> data) {
                        iHomeShopListener.onGetGoodsTypeListByCategoryId(data.getData());
                    }

                    @Override
                    protected void onError(String msg) {
                        iHomeShopListener.onFail(msg);
                    }
                });
    }

    @Override
    public void requestGetHeadLine(IHomeShopListener iHomeShopListener) {
        // Headlines, hot goods and activities take no parameters; each maps one URL to one
        // listener callback.
        OkGo.<LzyResponse<List<NewsActTitle>>>get(Urls.INDEX_GET_HEAD_LINE).tag(this)
                .execute(new DialogCallback<LzyResponse<List<NewsActTitle>>>(mActivity) {
                    @Override
                    protected void onSuccess(LzyResponse<List<NewsActTitle>> data) {
                        iHomeShopListener.onGetHeadLine(data.getData());
                    }

                    @Override
                    protected void onError(String msg) {
                        iHomeShopListener.onFail(msg);
                    }
                });
    }

    @Override
    public void requestRealTimeGoods(IHomeShopListener iHomeShopListener) {
        OkGo.<LzyResponse<RealTimeActivity>>get(Urls.INDEX_GET_HOT_GOODS).tag(this)
                .execute(new DialogCallback<LzyResponse<RealTimeActivity>>(mActivity) {
                    @Override
                    protected void onSuccess(LzyResponse<RealTimeActivity> data) {
                        iHomeShopListener.onGetRealTimeGoodsList(data.getData());
                    }

                    @Override
                    protected void onError(String msg) {
                        iHomeShopListener.onFail(msg);
                    }
                });
    }

    @Override
    public void getHot(MyCallBack back) {
        // A fresh HomeShopBiz is created on each call, and the result goes to the MyCallBack
        // rather than through OkGo and DialogCallback here.
        new HomeShopBiz().getHot(back);
    }

    @Override
    public void requestGetActivityList(IHomeShopListener iHomeShopListener) {
        OkGo.<LzyResponse<List<ActivityGoodsClassify>>>get(Urls.INDEX_GET_ACTIVITY_LIST).tag(this)
                .execute(new DialogCallback<LzyResponse<List<ActivityGoodsClassify>>>(mActivity) {
                    @Override
                    protected void onSuccess(LzyResponse<List<ActivityGoodsClassify>> data) {
                        iHomeShopListener.onGetActivityList(data.getData());
                    }

                    @Override
                    protected void onError(String msg) {
                        iHomeShopListener.onFail(msg);
                    }
                });
    }

    @Override
    public void requestGetFeaturedTags(IHomeShopListener iHomeShopListener) {
        OkGo.<LzyResponse<List<SpecialActTitle>>>get(Urls.INDEX_GET_FEATURED_TAGS).tag(this)
                .execute(new DialogCallback<LzyResponse<List<SpecialActTitle>>>(mActivity) {
                    @Override
                    protected void onSuccess(LzyResponse<List<SpecialActTitle>> data) {
                        // Logs the payload before forwarding it; the log does not change what the
                        // listener receives.
                        LogUtils.d("onSuccess: " + data.getData());
                        iHomeShopListener.onGetFeaturedTags(data.getData());
                    }

                    @Override
                    protected void onError(String msg) {
                        iHomeShopListener.onFail(msg);
                    }
                });
    }

    @Override
    public void requestGetRecommendedToYou(IHomeShopListener iHomeShopListener) {
        OkGo.<LzyResponse<RecommendAct>>get(Urls.INDEX_GET_RECOMMENDED_TO_YOU).tag(this)
                .execute(new DialogCallback<LzyResponse<RecommendAct>>(mActivity) {
                    @Override
                    protected void onSuccess(LzyResponse<RecommendAct> data) {
                        // A null payload is dropped without notice: the listener gets neither
                        // onGetRecommendedToYou nor onFail, so a caller waiting on one of them
                        // hears nothing back.
                        if (data.getData() != null) {
                            iHomeShopListener.onGetRecommendedToYou(data.getData());
                        }
                    }

                    @Override
                    protected void onError(String msg) {
                        iHomeShopListener.onFail(msg);
                    }
                });
    }

    /**
     * Same request and null check as the one-argument overload; the only difference is that
     * success calls onGetRecommendedToYou2, which lets one listener tell the two requests apart.
     */
    @Override
    public void requestGetRecommendedToYou(IHomeShopListener iHomeShopListener, boolean flag) {
        OkGo.<LzyResponse<RecommendAct>>get(Urls.INDEX_GET_RECOMMENDED_TO_YOU).tag(this)
                .execute(new DialogCallback<LzyResponse<RecommendAct>>(mActivity) {
                    @Override
                    protected void onSuccess(LzyResponse<RecommendAct> data) {
                        if (data.getData() != null) {
                            iHomeShopListener.onGetRecommendedToYou2(data.getData());
                        }
                    }

                    @Override
                    protected void onError(String msg) {
                        iHomeShopListener.onFail(msg);
                    }
                });
    }

    @Override
    public void getUnreadCount(IHomeShopListener iHomeShopListener) {
        // userId is read from Configs.INSTANCE when the request is built, so it reflects whichever
        // user is set at that moment.
        OkGo.<LzyResponse<UnReadCountBean>>get(Urls.UNREAD_COUNT)
                .tag(this)
                .params("userId", Configs.INSTANCE.getUserId())
                .execute(new DialogCallback<LzyResponse<UnReadCountBean>>(mActivity) {
                    @Override
                    protected void onSuccess(LzyResponse<UnReadCountBean> data) {
                        iHomeShopListener.onUnreadCount(data.getData());
                    }

                    @Override
                    protected void onError(String msg) {
                        iHomeShopListener.onFail(msg);
                    }
                });
    }
}
