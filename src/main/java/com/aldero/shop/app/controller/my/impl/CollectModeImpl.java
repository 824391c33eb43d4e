/*
 * Wraps the server calls for a user's saved goods and saved topics: listing each kind, removing
 * one or several, and adding a good. Each method builds one asynchronous OkGo request tagged with
 * this instance and hands it a DialogCallback built on the stored Activity. On success the
 * callback forwards the parsed data, or a plain signal, to the given ICollectListener. On error it
 * passes the message to onFail. The single-id removal methods reuse the shared params list,
 * clearing it on each call before adding the id.
 */
package com.aldero.shop.app.controller.my.impl;

import android.app.Activity;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.aldero.shop.app.controller.my.interfaces.ICollectListener;
import com.aldero.shop.app.controller.my.mode.CollectMode;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.lzy.okgo.OkGo;
import com.mivemex.base.api.config.Urls;
import com.mivemex.base.entity.CollectionGood;
import com.mivemex.base.entity.CollectionTopic;

import java.util.ArrayList;
import java.util.List;

public class CollectModeImpl implements CollectMode {
    /**
     * Value sent as the type query parameter. Both list requests call the same endpoint and differ
     * only by this value: 0 asks for goods and 1 for topics.
     */
    public static int WALLET_TYPE_GOODS = 0;
    public static int WALLET_TYPE_TOPIC = 1;

    private Activity mActivity;

    /**
     * Scratch list that the two ByDelete methods use to wrap a single id before it is serialized.
     * It is created once in the constructor, so it is never null afterwards.
     */
    private List<Long> params = null;

    /**
     * The Activity is kept only so it can be handed to each DialogCallback that a request method
     * creates.
     */
    public CollectModeImpl(Activity activity) {
        this.params = new ArrayList<>();
        this.mActivity = activity;
    }

    @Override
    public void requestAllCollectGoods(String id, String type, final ICollectListener iCollectListener) {
        // Tagging with this instance groups every pending request of this object, so they can be
        // cancelled together through OkGo's cancelTag.
        OkGo.<LzyResponse<List<CollectionGood>>>get(Urls.PERSON_GET_MY_COLLECT)
                .tag(this)
                .params("type", WALLET_TYPE_GOODS)
                .execute(new DialogCallback<LzyResponse<List<CollectionGood>>>(mActivity) {
                    @Override
                    protected void onSuccess(LzyResponse<List<CollectionGood>> listLzyResponse) {
                        LogUtils.d("onSuccess: " + listLzyResponse.getData());
                        // The data list from the response is passed to the listener as received,
                        // with no filtering here.
                        iCollectListener.onAllCollectGoods(listLzyResponse.getData());
                    }

                    @Override
                    protected void onError(String errorMessage) {
                        // A failure is reported only through onFail with its message text, and the
                        // success callback is not called.
                        iCollectListener.onFail(errorMessage);
                    }
                });
    }

    @Override
    public void requestAllCollectTopics(String id, String type, final ICollectListener iCollectListener) {
        // Uses the same endpoint as the goods list, but with type 1. The response is parsed as
        // CollectionTopic items and delivered to onAllCollectTopic.
        OkGo.<LzyResponse<List<CollectionTopic>>>get(Urls.PERSON_GET_MY_COLLECT)
                .tag(this)
                .params("type", WALLET_TYPE_TOPIC)
                .execute(new DialogCallback<LzyResponse<List<CollectionTopic>>>(mActivity) {
                    @Override
                    protected void onSuccess(LzyResponse<List<CollectionTopic>> listLzyResponse) {
                        LogUtils.d("onSuccess: " + listLzyResponse.getData());
                        iCollectListener.onAllCollectTopic(listLzyResponse.getData());
                    }

                    @Override
                    protected void onError(String errorMessage) {
                        iCollectListener.onFail(errorMessage);
                    }
                });
    }

    @Override
    public void requestCancelCollectGoods(List<Long> ids, final ICollectListener iCollectListener) {
        // Gson turns the id list into a JSON array string that is sent as tmmgIds. For example,
        // ids 5 and 7 become "[5,7]", and an empty list becomes "[]".
        String iDs = new Gson().toJson(ids);
        OkGo.<LzyResponse<String>>post(Urls.GOODS_POST_CANCEL_COLLECT_GOODS)
                .tag(this)
                .params("tmmgIds", iDs)
                .execute(new DialogCallback<LzyResponse<String>>(mActivity) {
                    @Override
                    protected void onSuccess(LzyResponse<String> listLzyResponse) {
                        LogUtils.d("onSuccess: " + listLzyResponse.getData());
                        // Success carries no response data to the listener, only the
                        // multiple-removal signal.
                        iCollectListener.onCancelMultipleCollectGoodsSuccess();
                    }

                    @Override
                    protected void onError(String errorMessage) {
                        iCollectListener.onFail(errorMessage);
                    }
                });
    }

    @Override
    public void requestCancelCollectGoodsByDelete(Long ids, final ICollectListener iCollectListener) {
        // Clearing first keeps ids from an earlier call out of the array, so id 5 is always sent
        // as "[5]". The JSON string is built right away, so later reuse of the list does not
        // change what this request sends.
        params.clear();
        params.add(ids);
        String iDs = new Gson().toJson(params);
        OkGo.<LzyResponse<String>>post(Urls.GOODS_POST_CANCEL_COLLECT_GOODS)
                .tag(this)
                .params("tmmgIds", iDs)
                .execute(new DialogCallback<LzyResponse<String>>(mActivity) {
                    @Override
                    protected void onSuccess(LzyResponse<String> listLzyResponse) {
                        LogUtils.d("onSuccess: " + listLzyResponse.getData());
                        // Removing one good reports through onCancelCollectGoodsSuccess rather
                        // than the multiple-removal callback used by the list form.
                        iCollectListener.onCancelCollectGoodsSuccess();
                    }

                    @Override
                    protected void onError(String errorMessage) {
                        iCollectListener.onFail(errorMessage);
                    }
                });
    }

    @Override
    public void requestCancelCollectTopics(final List<Long> articletIds, final ICollectListener iCollectListener) {
        // Topic ids go to a different endpoint from goods, as a JSON array under the articletId
        // key.
        String iDs = new Gson().toJson(articletIds);
        OkGo.<LzyResponse<String>>post(Urls.SECRET_POST_COLLECTION_SECRET)
                .tag(this)
                .params("articletId", iDs)
                .execute(new DialogCallback<LzyResponse<String>>(mActivity) {
                    @Override
                    protected void onSuccess(LzyResponse<String> listLzyResponse) {
                        LogUtils.d("onSuccess: " + listLzyResponse.getData());
                        // The callback depends on how many ids were sent. Exactly one id reports
                        // onCancelCollectGoodsSuccess, while two or more, or an empty list, report
                        // onCancelMultipleCollectGoodsSuccess.
                        if (articletIds.size() == 1) {
                            iCollectListener.onCancelCollectGoodsSuccess();
                        } else {
                            iCollectListener.onCancelMultipleCollectGoodsSuccess();
                        }
                    }

                    @Override
                    protected void onError(String errorMessage) {
                        iCollectListener.onFail(errorMessage);
                    }
                });
    }

    @Override
    public void requestCancelCollectTopicsByDelete(Long ids, final ICollectListener iCollectListener) {
        // Shares the params list with requestCancelCollectGoodsByDelete, so the same
        // clear-then-add order applies before serializing.
        params.clear();
        params.add(ids);
        String iDs = new Gson().toJson(params);
        OkGo.<LzyResponse<String>>post(Urls.SECRET_POST_COLLECTION_SECRET)
                .tag(this)
                .params("articletId", iDs)
                .execute(new DialogCallback<LzyResponse<String>>(mActivity) {
                    @Override
                    protected void onSuccess(LzyResponse<String> listLzyResponse) {
                        LogUtils.d("onSuccess: " + listLzyResponse.getData());
                        iCollectListener.onCancelCollectGoodsSuccess();
                    }

                    @Override
                    protected void onError(String errorMessage) {
                        iCollectListener.onFail(errorMessage);
                    }
                });
    }

    @Override
    public void requestAddCollectGoods(Long ids, final ICollectListener iCollectListener) {
        // Unlike the removal calls, the single id is sent as a plain value under tmmgIds, not
        // wrapped in a JSON array.
        OkGo.<LzyResponse<String>>post(Urls.GOODS_POST_ADD_COLLECT_GOODS)
                .tag(this)
                .params("tmmgIds", ids)
                .execute(new DialogCallback<LzyResponse<String>>(mActivity) {
                    @Override
                    protected void onSuccess(LzyResponse<String> listLzyResponse) {
                        LogUtils.d("onSuccess: " + listLzyResponse.getData());
                        iCollectListener.onAddCollectGoods();
                    }

                    @Override
                    protected void onError(String errorMessage) {
                        iCollectListener.onFail(errorMessage);
                    }
                });
    }
}
