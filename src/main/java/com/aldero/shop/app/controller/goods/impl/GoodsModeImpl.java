/*
 * Sends the shop's goods-related HTTP requests with OkGo and passes each parsed LzyResponse
 * payload, or an error message, to the listener given to the call. Each public method builds its
 * query or form parameters and fires one request; nothing is returned, and results arrive later
 * through the listener. The list methods share one params map held by the instance, clear it
 * first, and feed two private helpers. Both helpers call the same goods-list URL but report
 * through different listener callbacks. Every request is tagged with this instance.
 */
package com.aldero.shop.app.controller.goods.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.aldero.shop.app.controller.goods.interfaces.IGoodsBrandListener;
import com.aldero.shop.app.controller.goods.interfaces.IGoodsCommentListener;
import com.aldero.shop.app.controller.goods.interfaces.IGoodsDetailsListener;
import com.aldero.shop.app.controller.goods.interfaces.IGoodsListener;
import com.aldero.shop.app.controller.goods.interfaces.IHistoryKeyWordListener;
import com.aldero.shop.app.controller.goods.model.GoodsMode;
import com.aldero.shop.app.controller.my.interfaces.IAddShopCartListener;
import com.aldero.shop.app.controller.my.interfaces.ICollectListener;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.lzy.okgo.OkGo;
import com.mivemex.base.api.config.Urls;
import com.mivemex.base.entity.GoodsDetail;
import com.mivemex.base.entity.GoodsEvaluate;
import com.mivemex.base.entity.HistoryKeyWord;
import com.mivemex.base.entity.ShopItemGoods;

import java.util.HashMap;
import java.util.List;

public class GoodsModeImpl implements GoodsMode {
    /**
     * Sort codes a caller can pass as the order argument of requestGoodsListByOrder or
     * requestGoodsListBySearch; the int is sent unchanged as the order parameter, so 3 becomes
     * "3".
     */
    public static int ORDER_TYPE_SYNTHESIS = 0;
    public static int ORDER_TYPE_SALE_HEIGHT = 1;
    public static int ORDER_TYPE_SALE_LOW = 2;
    public static int ORDER_TYPE_PRICE_HEIGHT = 3;
    public static int ORDER_TYPE_PRICE_LOW = 4;
    public static int ORDER_TYPE_NEW_GOODS = 5;

    /**
     * Handed to every DialogCallback, so each request's callbacks are built against this Activity.
     */
    private Activity mActivity;
    /**
     * One map reused by every list request and by requestAddShoppingCart; each of those methods
     * clears it first so keys from an earlier request, such as a tagId, do not carry into the next
     * one.
     */
    private HashMap<String, String> params = null;

    public GoodsModeImpl(Activity activity) {
        this.mActivity = activity;
        params = new HashMap<>();
    }

    @Override
    public void requestGoodsListByModuleId(String moduleId, IGoodsListener iGoodsListener) {
        // Clearing before filling means only moduleId is sent, whatever the previous call left in
        // the map.
        params.clear();
        params.put("moduleId", moduleId);
        // Results come back through onGetGoodSuccess, not onSearchGoodsSuccess, which is what
        // separates these first-load lists from search results fetched from the same URL.
        getFirstGoodsListByParams(params, iGoodsListener);
    }

    @Override
    public void requestGoodsListByCategoryId(String moduleId, String categoryId, IGoodsListener iGoodsListener) {
        params.clear();
        params.put("moduleId", moduleId);
        params.put("categoryId", categoryId);
        getFirstGoodsListByParams(params, iGoodsListener);
    }

    @Override
    public void requestGoodsListByTagId(String moduleId, String tagId, IGoodsListener iGoodsListener) {
        params.clear();
        params.put("moduleId", moduleId);
        params.put("tagId", tagId);
        getFirstGoodsListByParams(params, iGoodsListener);
    }

    @Override
    public void requestGoodsListByOrder(String tagId, String categoryId, String moduleId, int order, IGoodsListener iGoodsListener) {
        params.clear();
        // The order is always sent here, even when it is 0.
        params.put("order", order + "");
        // A null or empty moduleId falls back to "0". Example: order 3, moduleId null, categoryId
        // "12" and tagId empty give {order="3", moduleId="0", categoryId="12"}.
        params.put("moduleId", (moduleId == null || TextUtils.isEmpty(moduleId)) ? "0" : moduleId);
        if (!TextUtils.isEmpty(categoryId)) {
            params.put("categoryId", categoryId);
        }
        if (!TextUtils.isEmpty(tagId)) {
            params.put("tagId", tagId);
        }
        // Routed to the search helper, so the listener receives onSearchGoodsSuccess.
        getGoodsListBySearchParams(params, iGoodsListener);
    }

    @Override
    public void requestGoodsListBySearch(String tagId, String categoryId, String moduleId, String brand, int order, String maxMoney, String minMoney, IGoodsListener iGoodsListener) {
        params.clear();
        // A value of -1 means no sort: the order key is left out entirely, unlike
        // requestGoodsListByOrder, which always sends it.
        if (order != -1) {
            params.put("order", order + "");
        }
        if (!TextUtils.isEmpty(categoryId)) {
            params.put("categoryId", categoryId);
        }
        if (!TextUtils.isEmpty(tagId)) {
            params.put("tagId", tagId);
        }
        // moduleId is the only key always present; an empty brand, price bound, category or tag is
        // omitted rather than sent blank. Example: order -1, brand "x", minMoney "10", maxMoney
        // empty and moduleId empty give {moduleId="0", brand="x", minMoney="10"}.
        params.put("moduleId", (moduleId == null || TextUtils.isEmpty(moduleId)) ? "0" : moduleId);
        if (!TextUtils.isEmpty(brand))
            params.put("brand", brand);
        if (!TextUtils.isEmpty(maxMoney))
            params.put("maxMoney", maxMoney + "");
        if (!TextUtils.isEmpty(minMoney))
            params.put("minMoney", minMoney + "");
        getGoodsListBySearchParams(params, iGoodsListener);
    }

    @Override
    public void requestGoodsBrandList(String categoryId, IGoodsBrandListener iGoodsBrandListener) {
        // The brand list comes back as plain strings filtered by categoryId and is passed to the
        // listener as received.
        OkGo.<LzyResponse<List<String>>>get(Urls.GOODS_GET_GOODS_BRAND_LIST).tag(this)
                .params("categoryId", categoryId).execute(new DialogCallback<LzyResponse<List<String>>>(mActivity) {
            @Override
            protected void onSuccess(LzyResponse<List<String>> data) {
                iGoodsBrandListener.onGoodsBrandSuccess(data.getData());
            }

            @Override
            protected void onError(String msg) {
                iGoodsBrandListener.onFail(msg);
            }
        });
    }

    @Override
    public void requestSearchHistoryKeyWords(IHistoryKeyWordListener iHistoryDetailsListener) {

        // Takes no parameters; the whole list of saved keywords goes to onAllSearchKeyWord.
        OkGo.<LzyResponse<List<HistoryKeyWord>>>get(Urls.GOODS_GET_SEARCH_KEY_WORD).tag(this)
                .execute(new DialogCallback<LzyResponse<List<HistoryKeyWord>>>(mActivity) {

                    @Override
                    protected void onSuccess(LzyResponse<List<HistoryKeyWord>> data) {
                        iHistoryDetailsListener.onAllSearchKeyWord(data.getData());
                    }

                    @Override
                    protected void onError(String msg) {
                        iHistoryDetailsListener.onFail(msg);
                    }
                });
    }

    @Override
    public void requestDeleteSearchKeyWord(String id, IHistoryKeyWordListener iHistoryDetailsListener) {
        // Same URL as requestDeleteSearchKeyWord's counterpart requestDeleteAllSearchKeyword; the
        // only request difference is the id parameter, and success is reported through
        // onDeleteSuccess instead of onAllDeleteSuccess.
        OkGo.<LzyResponse<String>>get(Urls.GOODS_GET_DELETE_KEY_WORD).tag(this)
                .params("id", id).execute(new DialogCallback<LzyResponse<String>>(mActivity) {
            @Override
            protected void onSuccess(LzyResponse<String> data) {
                iHistoryDetailsListener.onDeleteSuccess();
            }

            @Override
            protected void onError(String msg) {
                iHistoryDetailsListener.onFail(msg);
            }
        });
    }

    @Override
    public void requestDeleteAllSearchKeyword(IHistoryKeyWordListener iHistoryDetailsListener) {
        // Same URL as the single delete but with no id parameter; the response body is ignored and
        // only onAllDeleteSuccess is signalled.
        OkGo.<LzyResponse<String>>get(Urls.GOODS_GET_DELETE_KEY_WORD).tag(this)
                .execute(new DialogCallback<LzyResponse<String>>(mActivity) {
                    @Override
                    protected void onSuccess(LzyResponse<String> data) {
                        iHistoryDetailsListener.onAllDeleteSuccess();
                    }

                    @Override
                    protected void onError(String msg) {
                        iHistoryDetailsListener.onFail(msg);
                    }
                });
    }

    @Override
    public void requestGoodsByKeyWord(String keyWord, IGoodsListener iGoodsListener) {
        params.clear();
        // Keyword searches always use moduleId "0" with no sort and report through
        // onSearchGoodsSuccess.
        params.put("moduleId", "0");
        params.put("keyword", keyWord);
        getGoodsListBySearchParams(params, iGoodsListener);
    }

    @Override
    public void requestGoodsByRecommendGoods(IGoodsListener iGoodsListener) {
        // Recommended and related goods reuse IGoodsListener's onGetGoodSuccess, the same callback
        // as the first-load lists.
        OkGo.<LzyResponse<List<ShopItemGoods>>>get(Urls.GOODS_GET_RECOMMEND_GOODS).tag(this)
                .execute(new DialogCallback<LzyResponse<List<ShopItemGoods>>>(mActivity) {
                    @Override
                    protected void onSuccess(LzyResponse<List<ShopItemGoods>> data) {
                        iGoodsListener.onGetGoodSuccess(data.getData());
                    }

                    @Override
                    protected void onError(String msg) {
                        iGoodsListener.onFail(msg);
                    }

                });
    }

    @Override
    public void requestGoodsByRelatedGoods(String tmmgId, IGoodsListener iGoodsListener) {
        OkGo.<LzyResponse<List<ShopItemGoods>>>get(Urls.GOODS_GET_RELATED_GOODS).tag(this)
                .params("tmmgId", tmmgId).execute(new DialogCallback<LzyResponse<List<ShopItemGoods>>>(mActivity) {
            @Override
            protected void onSuccess(LzyResponse<List<ShopItemGoods>> data) {
                iGoodsListener.onGetGoodSuccess(data.getData());
            }

            @Override
            protected void onError(String msg) {
                iGoodsListener.onFail(msg);
            }
        });
    }

    @Override
    public void requestGoodsDetailsByTmmgId(String tmmgId, IGoodsDetailsListener iGoodsDetailsListener) {
        // Detail and comment requests both key on tmmgId, and each reports to its own listener
        // type.
        OkGo.<LzyResponse<GoodsDetail>>get(Urls.GOODS_GET_GOODS_DETAIL).tag(this)
                .params("tmmgId", tmmgId).execute(new DialogCallback<LzyResponse<GoodsDetail>>(mActivity) {
            @Override
            protected void onSuccess(LzyResponse<GoodsDetail> data) {
                iGoodsDetailsListener.onGetGoodsDetailsSuccess(data.getData());
            }

            @Override
            protected void onError(String msg) {
                iGoodsDetailsListener.onFail(msg);
            }
        });
    }

    @Override
    public void requestGoodsCommentByTmmgId(String tmmgId, IGoodsCommentListener iGoodsCommentListener) {
        OkGo.<LzyResponse<GoodsEvaluate>>get(Urls.GOODS_GET_GOODS_COMMENT).tag(this)
                .params("tmmgId", tmmgId).execute(new DialogCallback<LzyResponse<GoodsEvaluate>>(mActivity) {
            @Override
            protected void onSuccess(LzyResponse<GoodsEvaluate> data) {
                iGoodsCommentListener.onGoodsCommentSuccess(data.getData());
            }

            @Override
            protected void onError(String msg) {
                iGoodsCommentListener.onFail(msg);
            }
        });
    }

    @Override
    public void requestAddCollectGoodsByTmmgId(String tmmgId, ICollectListener iCollectListener) {
        // Sent as a POST, like the other collect and cart writes; the returned string is discarded
        // and the listener only learns that the call succeeded.
        OkGo.<LzyResponse<String>>post(Urls.GOODS_POST_ADD_COLLECT_GOODS).tag(this)
                .params("tmmgId", tmmgId).execute(new DialogCallback<LzyResponse<String>>(mActivity) {
            @Override
            protected void onSuccess(LzyResponse<String> data) {
                iCollectListener.onAddCollectGoods();
            }

            @Override
            protected void onError(String msg) {
                iCollectListener.onFail(msg);
            }
        });
    }

    @Override
    public void requestCancelCollectGoods(String tmmgIds, ICollectListener iCollectListener) {
        // tmmgIds is one string sent as given; this method neither joins nor splits ids.
        OkGo.<LzyResponse<String>>post(Urls.GOODS_POST_CANCEL_COLLECT_GOODS).tag(this)
                .params("tmmgIds", tmmgIds).execute(new DialogCallback<LzyResponse<String>>(mActivity) {
            @Override
            protected void onSuccess(LzyResponse<String> data) {
                iCollectListener.onCancelCollectGoodsSuccess();
            }

            @Override
            protected void onError(String msg) {
                iCollectListener.onFail(msg);
            }
        });
    }

    @Override
    public void requestAddShoppingCart(String tmmgId, String skuId, int scene, String goodsNum, IAddShopCartListener iShopCartListener) {
        // Shares the params map with the list methods, so it is cleared before the four cart
        // fields are added.
        params.clear();
        params.put("tmmgId", tmmgId);
        params.put("skuId", skuId);
        // scene is an int turned into text, so 2 becomes "2"; goodsNum is already a String and
        // goes out under the key count.
        params.put("scene", scene + "");
        params.put("count", goodsNum);
        OkGo.<LzyResponse<String>>post(Urls.GOODS_POST_ADD_SHOPPING_CART).tag(this)
                .params(params).execute(new DialogCallback<LzyResponse<String>>(mActivity) {
            @Override
            protected void onSuccess(LzyResponse<String> data) {
                iShopCartListener.onAddShoppingCartSuccess();
            }

            @Override
            protected void onError(String msg) {
                iShopCartListener.onFail(msg);
            }
        });
    }

    /**
     * Fires the goods-list GET with the given map and delivers the list through onGetGoodSuccess;
     * an error passes its message to onFail.
     */
    private void getFirstGoodsListByParams(HashMap<String, String> params,
                                           final IGoodsListener iGoodsListener) {
        OkGo.<LzyResponse<List<ShopItemGoods>>>get(Urls.GOODS_GET_GOODS_LIST).tag(this)
                .params(params).execute(new DialogCallback<LzyResponse<List<ShopItemGoods>>>(mActivity) {
            @Override
            protected void onSuccess(LzyResponse<List<ShopItemGoods>> data) {
                iGoodsListener.onGetGoodSuccess(data.getData());
            }

            @Override
            protected void onError(String msg) {
                iGoodsListener.onFail(msg);
            }
        });
    }


    /**
     * Same URL and parameter handling as getFirstGoodsListByParams; the only difference is that
     * success calls onSearchGoodsSuccess, which lets the listener tell search results from first
     * loads.
     */
    private void getGoodsListBySearchParams(HashMap<String, String> params,
                                            final IGoodsListener iGoodsListener) {
        OkGo.<LzyResponse<List<ShopItemGoods>>>get(Urls.GOODS_GET_GOODS_LIST).tag(this)
                .params(params).execute(new DialogCallback<LzyResponse<List<ShopItemGoods>>>(mActivity) {
            @Override
            protected void onSuccess(LzyResponse<List<ShopItemGoods>> data) {
                iGoodsListener.onSearchGoodsSuccess(data.getData());
            }

            @Override
            protected void onError(String msg) {
                iGoodsListener.onFail(msg);
            }
        });
    }

}
