/*
 * Sends the order HTTP requests through OkGo and reports each outcome to a listener supplied by
 * the caller. Every method builds a GET or POST to a Urls constant, tags it with this instance,
 * and runs it with a DialogCallback built from the stored Activity. onSuccess hands
 * response.getData() or a bare success signal to the listener, and onError passes the message to
 * the listener's failure method. Requests carrying several form fields share the params map, which
 * each such method clears and refills before sending, while single-field requests pass relationId
 * or status directly.
 */
package com.aldero.shop.app.controller.order.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.aldero.shop.app.controller.order.IEvaluateListener;
import com.aldero.shop.app.controller.order.IGoodsCommentListener;
import com.aldero.shop.app.controller.order.IOrderCreateListener;
import com.aldero.shop.app.controller.order.IOrderDetailsListener;
import com.aldero.shop.app.controller.order.IOrderListener;
import com.aldero.shop.app.controller.order.IOrderLogisticsListener;
import com.aldero.shop.app.controller.order.IPreviewOrderListener;
import com.aldero.shop.app.controller.order.mode.OrderMode;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.lzy.okgo.OkGo;
import com.mivemex.base.api.config.Urls;
import com.mivemex.base.entity.CreateOrderData;
import com.mivemex.base.entity.MyGoodsEvaluate;
import com.mivemex.base.entity.OrderInfo;
import com.mivemex.base.entity.OrderLogistics;
import com.mivemex.base.entity.PreviewOrder;
import com.mivemex.base.entity.PreviewOrderCoupon;

import java.util.HashMap;
import java.util.List;

public class OrderModeImpl implements OrderMode {

    /**
     * Activity handed to each DialogCallback; it is set once in the constructor and kept for this
     * object's life.
     */
    private Activity mActivity;
    /**
     * Form fields for the create, comment and preview requests, shared between them. Each of those
     * methods clears it first, so an optional key left by an earlier call, such as userCouponId or
     * commentUser, is not sent again when the new call omits it.
     */
    private HashMap<String, String> params = null;

    public OrderModeImpl(Activity activity) {
        mActivity = activity;
        params = new HashMap<>();
    }


    @Override
    public void requestGetOrderList(String status, final IOrderListener orderListener) {
        // Lists orders filtered by status as a query parameter; tag(this) groups all of this
        // instance's requests under one OkGo tag so they can be cancelled together.
        OkGo.<LzyResponse<List<OrderInfo>>>get(Urls.ORDER_GET_GET_MY_ORDER_LIST)
                .tag(this)
                .params("status", status)
                .execute(new DialogCallback<LzyResponse<List<OrderInfo>>>(mActivity){

                    @Override
                    protected void onError(String msg) {
                        orderListener.OnFail(msg);
                    }

                    @Override
                    protected void onSuccess(LzyResponse<List<OrderInfo>> response) {
                        // The data list is passed on as returned, with no null or empty check
                        // here.
                        orderListener.onGetOrderListSuccess(response.getData());
                    }
                });
    }

    @Override
    public void requestCancelOrder(String orderId, final IOrderListener orderListener) {
        // Cancels by relationId; the String payload of the response is ignored and only
        // onCancelOrderSuccess is signalled.
        OkGo.<LzyResponse<String>>post(Urls.ORDER_POST_CANCEL_ORDER)
                .tag(this)
                .params("relationId", orderId)
                .execute(new DialogCallback<LzyResponse<String>>(mActivity) {
                    @Override
                    protected void onSuccess(LzyResponse<String> response) {
                        orderListener.onCancelOrderSuccess();
                    }

                    @Override
                    protected void onError(String msg) {
                        orderListener.OnFail(msg);
                    }
                });
    }

    @Override
    public void requestDeleteOrder(String orderId, final IOrderListener orderListener) {
        // Same shape as cancel: relationId in, no payload out; only the URL and the success
        // callback differ.
        OkGo.<LzyResponse<String>>post(Urls.ORDER_POST_DELETE_ORDER)
                .tag(this)
                .params("relationId", orderId)
                .execute(new DialogCallback<LzyResponse<String>>(mActivity) {


                    @Override
                    protected void onError(String msg) {
                        orderListener.OnFail(msg);
                    }

                    @Override
                    protected void onSuccess(LzyResponse<String> response) {
                        orderListener.onDeleteOrderSuccess();
                    }
                });
    }

    @Override
    public void requestReceiptOrder(String orderId, final IOrderListener orderListener) {
        // Confirms receipt of the order by relationId; success carries no data.
        OkGo.<LzyResponse<String>>post(Urls.ORDER_POST_RECEIPT_ORDER)
                .tag(this)
                .params("relationId", orderId)
                .execute(new DialogCallback<LzyResponse<String>>(mActivity) {


                    @Override
                    protected void onError(String msg) {
                        orderListener.OnFail(msg);
                    }

                    @Override
                    protected void onSuccess(LzyResponse<String> response) {
                        orderListener.onOrderReceiptOrderSuccess();
                    }
                });
    }

    @Override
    public void requestGetOrderInfo(String orderId, final IOrderDetailsListener orderInfoListener) {
        // Fetches one order by relationId; failure goes to onFail here, not to the OnFail of
        // IOrderListener.
        OkGo.<LzyResponse<OrderInfo>>get(Urls.ORDER_GET_GET_ORDER_INFO)
                .tag(this)
                .params("relationId", orderId)
                .execute(new DialogCallback<LzyResponse<OrderInfo>>(mActivity) {
                    @Override
                    protected void onSuccess(LzyResponse<OrderInfo> response) {

                        orderInfoListener.onGetOrderInfoSuccess(response.getData());
                    }

                    @Override
                    protected void onError(String msg) {
                        orderInfoListener.onFail(msg);
                    }
                });
    }

    /**
     * 从商品详情中创建订单
     *
     * @param tmmgId                 否	場次-商品關係id
     * @param skuId                  否	商品规格id
     * @param scene                  否	场景值
     * @param count                  否	商品数量
     * @param raId                   否	收货地址主键
     * @param currency               否	是否使用货币抵扣，0：否，1：是
     * @param userCouponId           否	用户优惠券
     * @param commentUser            可选	留言
     * @param iOrderCreateListener
     */
    @Override
    public void requestCreateOrderByGoodsDetails(String tmmgId, String skuId, String scene, int count, String raId, boolean currency, String userCouponId, String commentUser, final IOrderCreateListener iOrderCreateListener) {
        // Clear first because params is shared; without it, fields from a previous comment or
        // preview request would be posted along with this order.
        params.clear();
        params.put("tmmgId", tmmgId);
        params.put("skuId", skuId);
        params.put("scene", scene);
        // The boolean is sent as a flag string: true gives "1" and false gives "0", matching the
        // 0/1 rule in the javadoc.
        params.put("currency", currency ? "1" : "0");
        // count is sent as its decimal text, e.g. 3 becomes "3".
        params.put("count", count + "");
        // raId is put even when null or empty, unlike the coupon and comment fields below.
        params.put("raId", raId);
        // TextUtils.isEmpty is true for both null and "", so an absent coupon or comment leaves
        // its key out entirely.
        if (!TextUtils.isEmpty(userCouponId)) {
            params.put("userCouponId", userCouponId);
        }
        if (!TextUtils.isEmpty(commentUser)) {
            params.put("commentUser", commentUser);
        }
        OkGo.<LzyResponse<String>>post(Urls.ORDER_POST_CREATE_ORDER)
                .tag(this)
                .params(params)
                .execute(new DialogCallback<LzyResponse<String>>(mActivity) {
                    @Override
                    protected void onSuccess(LzyResponse<String> response) {
                        // getData is the new order's id string, handed to the listener as is.
                        iOrderCreateListener.onCreateOrderSuccess(response.getData());
                    }

                    @Override
                    protected void onError(String msg) {
                        iOrderCreateListener.onFail(msg);
                    }
                });

    }


    /**
     * 从购物车中创建订单
     *
     * @param orderDataList
     * @param raId
     * @param currency
     * @param userCouponId
     * @param commentUser
     * @param iOrderCreateListener
     */
    @Override
    public void requestCreateOrderByShopCart(List<CreateOrderData> orderDataList, String raId, boolean currency, String userCouponId, String commentUser, final IOrderCreateListener iOrderCreateListener) {
        // Clear first: this request sends no tmmgId, skuId, scene or count, and stale values from
        // an earlier call would otherwise reach the cart endpoint.
        params.clear();

        // The whole cart selection goes as one field: Gson turns the list into a JSON array
        // string, one object per CreateOrderData.
        params.put("content", new Gson().toJson(orderDataList));
        params.put("raId", raId);

        // Same 1/0 encoding as currency in the goods-details path.
        params.put("currency", currency ? "1" : "0");
        if (!TextUtils.isEmpty(userCouponId)) {
            params.put("userCouponId", userCouponId);
        }
        if (!TextUtils.isEmpty(commentUser)) {
            params.put("commentUser", commentUser);
        }
        // Both create paths report through the same onCreateOrderSuccess and onFail, so a listener
        // cannot tell them apart by callback.
        OkGo.<LzyResponse<String>>post(Urls.ORDER_POST_CREATE_ORDER_BY_SHOPPING_CART)
                .tag(this)
                .params(params)
                .execute(new DialogCallback<LzyResponse<String>>(mActivity) {
                    @Override
                    protected void onSuccess(LzyResponse<String> response) {
                        iOrderCreateListener.onCreateOrderSuccess(response.getData());
                    }

                    @Override
                    protected void onError(String msg) {
                        iOrderCreateListener.onFail(msg);
                    }
                });
    }

    /**
     * 添加商品评论
     *
     * @param orderId
     * @param content
     * @param imgUrlList
     * @param grade
     * @param anonymous
     * @param tag
     * @param iGoodsCommentListener
     */
    @Override
    public void requestAddGoodsComment(String orderId, String content, List<String> imgUrlList, String grade, boolean anonymous, String tag, final IGoodsCommentListener iGoodsCommentListener) {
        // Clear first so order fields such as tmmgId or raId from an earlier call are not posted
        // with the comment.
        params.clear();
        params.put("relationId", orderId);
        params.put("content", content);
        // Images are sent only for a non-null, non-empty list, as one JSON array string; two URLs
        // a and b become ["a","b"].
        if (imgUrlList != null && imgUrlList.size() > 0) {
            params.put("images", new Gson().toJson(imgUrlList));
        }

        // anonymous follows the same 1/0 flag encoding as currency.
        params.put("anonymous", anonymous ? "1" : "0");
        // grade and tag are each omitted when null or empty.
        if (!TextUtils.isEmpty(grade)) {
            params.put("grade", grade);
        }
        if (!TextUtils.isEmpty(tag)) {
            params.put("tag", tag);
        }
        OkGo.<LzyResponse<String>>post(Urls.ORDER_POST_ADD_GOODS_COMMENT)
                .tag(this)
                .params(params)
                .execute(new DialogCallback<LzyResponse<String>>(mActivity) {
                    @Override
                    protected void onSuccess(LzyResponse<String> response) {
                        iGoodsCommentListener.onGoodsCommentSuccess();
                    }

                    @Override
                    protected void onError(String msg) {
                        iGoodsCommentListener.onFail(msg);
                    }
                });
    }

    @Override
    public void requestGetOrderLogistics(String orderId, final IOrderLogisticsListener iOrderLogisticsListener) {
        OkGo.<LzyResponse<OrderLogistics>>get(Urls.ORDER_GET_GET_ORDER_LOGISTICS)
                .tag(this)
                .params("relationId", orderId)
                .execute(new DialogCallback<LzyResponse<OrderLogistics>>(mActivity) {
                    @Override
                    protected void onSuccess(LzyResponse<OrderLogistics> response) {
                        iOrderLogisticsListener.onSuccessLogistics(response.getData());
                    }

                    @Override
                    protected void onError(String msg) {
                        iOrderLogisticsListener.onFailMsg(msg);
                    }
                });
    }

    /**
     * 获取预处理订单
     *
     * @param previewOrders
     * @param couponId
     * @param currency
     * @param raId
     * @param iPreviewOrderListener
     * @param isToConfirm           为true时回调onPreViewToConfirmSuccess，否则回调onPreViewOrderSuccess
     */
    @Override
    public void requestGetPreviewOrder(List<PreviewOrder> previewOrders, String couponId, Boolean currency, String raId, final IPreviewOrderListener iPreviewOrderListener, final boolean isToConfirm) {
        // Clear first; content is the only key this request always sets, so leftovers from an
        // earlier call would otherwise fill the gaps.
        params.clear();
        // content is the JSON array string of the PreviewOrder list and is the only field always
        // sent.
        params.put("content", new Gson().toJson(previewOrders));
        if(!TextUtils.isEmpty(couponId)) {
            params.put("couponId", couponId);
        }
        // currency is a nullable Boolean with three outcomes: null leaves the key out, TRUE sends
        // "1", FALSE sends "0". Unboxing happens only inside the null check, so null never throws
        // here.
        if(currency!=null){
            params.put("currency", currency?"1":"0");
        }

        // Unlike order creation, raId is optional here and skipped when null or empty.
        if(!TextUtils.isEmpty(raId)){
            params.put("raId", raId);
        }

        OkGo.<LzyResponse<PreviewOrderCoupon>>post(Urls.ORDER_POST_PREVIEW_ORDER)
                .tag(this)
                .params(params)
                .execute(new DialogCallback<LzyResponse<PreviewOrderCoupon>>(mActivity) {
                    @Override
                    protected void onSuccess(LzyResponse<PreviewOrderCoupon> response) {
                        // isToConfirm only picks which callback receives the PreviewOrderCoupon;
                        // the request itself is identical either way.
                        if(isToConfirm) {
                            iPreviewOrderListener.onPreViewToConfirmSuccess(response.getData());
                        }else {
                            iPreviewOrderListener.onPreViewOrderSuccess(response.getData());
                        }
                    }

                    @Override
                    protected void onError(String msg) {
                        iPreviewOrderListener.onFail(msg);
                    }
                });
    }

    @Override
    public void requestGetMyEvaluateGoods(final IEvaluateListener iEvaluateListener) {
        // GET with no parameters of its own; the list goes to onGetAllMyEvaluateSuccess as
        // returned.
        OkGo.<LzyResponse<List<MyGoodsEvaluate>>>get(Urls.PERSON_GET_MY_EVALUATION)
                .tag(this)
                .execute(new DialogCallback<LzyResponse<List<MyGoodsEvaluate>>>(mActivity) {
                    @Override
                    protected void onSuccess(LzyResponse<List<MyGoodsEvaluate>> response) {
                        iEvaluateListener.onGetAllMyEvaluateSuccess(response.getData());
                    }

                    @Override
                    protected void onError(String msg) {
                        iEvaluateListener.onFail(msg);
                    }
                });
    }
}
