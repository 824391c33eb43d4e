/*
 * Sends the after-sale order requests declared by OrderSaleMode through OkGo and hands each result
 * to the listener passed in. Every request is tagged with this instance and runs through a
 * DialogCallback bound to the activity, so a loading dialog covers it and JsonCallback signs it
 * before sending. Replies are parsed by JsonConvert. Codes it accepts reach onSuccess, which
 * forwards response.getData() or a bare success call. Anything else surfaces in onError, which
 * forwards the message to the listener's onFail. requestApplyAfterSale and
 * requestUpdateFillRefundExpress build their parameters in the shared params field, while the
 * other methods pass their few values inline.
 */
package com.aldero.shop.app.controller.order.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.aldero.shop.app.controller.order.IFilRefundExpressListener;
import com.aldero.shop.app.controller.order.IOrderApplyCancelSaleListener;
import com.aldero.shop.app.controller.order.IOrderRefundReasonListener;
import com.aldero.shop.app.controller.order.IOrderSaleInfosListener;
import com.aldero.shop.app.controller.order.mode.OrderSaleMode;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.lzy.okgo.OkGo;
import com.mivemex.base.api.config.Urls;
import com.mivemex.base.entity.ApplyAfterSale;
import com.mivemex.base.entity.OrderInfo;

import java.util.HashMap;
import java.util.List;

public class OrderSaleImpl implements OrderSaleMode{

    /**
     * Owner of every DialogCallback created here, so each request's loading dialog is shown on
     * this activity.
     */
    private Activity mActivity;
    /**
     * Reused parameter map; each of the two methods that use it clears it first, so after a call
     * it holds only that call's keys.
     */
    private HashMap<String,String> params = null;

    public OrderSaleImpl(Activity activity) {
        this.mActivity = activity;
        params = new HashMap<>();
    }

    @Override
    public void requestGetOrderSales(int page, int pageSize, IOrderSaleInfosListener iOrderSaleListener) {
        // page and pageSize are sent as the query values page and limit; no range check is made
        // here, so a zero or negative page goes to the server unchanged.
        OkGo.<LzyResponse<List<OrderInfo>>>get(Urls.ORDER_GET_GET_AFTER_SALES_ORDER)
                .tag(this)
                .params("page",page)
                .params("limit",pageSize)
                .execute(new DialogCallback<LzyResponse<List<OrderInfo>>>(mActivity) {
                    @Override
                    protected void onSuccess(LzyResponse<List<OrderInfo>> response) {
                        // JsonConvert also returns replies whose code is 2000, 2001, 2025, 4036,
                        // 4037 or 4038 as success, so the listener can receive their data here as
                        // well as that of code 0.
                        iOrderSaleListener.OnGetAllOrderSales(response.getData());
                    }

                    @Override
                    protected void onError(String msg) {
                        // Messages arrive here after JsonCallback has unwrapped the server's JSON
                        // error; a reply whose error code is 2000 instead clears the stored user
                        // info and never reaches this method.
                        iOrderSaleListener.onFail(msg);
                    }
                });
    }

    @Override
    public void requestGetAfterSalesOrderInfo(String relationId, IOrderSaleInfosListener iOrderSaleListener) {
        OkGo.<LzyResponse<OrderInfo>>get(Urls.ORDER_GET_GET_AFTER_SALES_ORDER_INFO)
                .tag(this)
                .params("relationId",relationId)
                .execute(new DialogCallback<LzyResponse<OrderInfo>>(mActivity) {
                    @Override
                    protected void onSuccess(LzyResponse<OrderInfo> response) {
                        iOrderSaleListener.onGetAfterSalesOrderInfo(response.getData());
                    }

                    @Override
                    protected void onError(String msg) {
                        iOrderSaleListener.onFail(msg);
                    }
                });
    }

    @Override
    public void requestGetRefundReason(int type, int arrival, IOrderRefundReasonListener iOrderRefundReasonListener) {
        OkGo.<LzyResponse<String[]>>get(Urls.ORDER_GET_REFUND_REASON)
                .tag(this)
                .params("type",type)
                .params("arrival",arrival)
                .execute(new DialogCallback<LzyResponse<String[]>>(mActivity) {
                    @Override
                    protected void onSuccess(LzyResponse<String[]> response) {
                        iOrderRefundReasonListener.onGetSystemRefundReasonSuccess(response.getData());
                    }

                    @Override
                    protected void onError(String msg) {
                        iOrderRefundReasonListener.onFail(msg);
                    }
                });
    }

    @Override
    public void requestCancelAfterMarket(String id, IOrderApplyCancelSaleListener iOrderApplyCancelSaleListener) {
        OkGo.<LzyResponse<String>>post(Urls.ORDER_POST_CANCEL_AFTER_MARKET)
                .tag(this)
                .params("id",id)
                .execute(new DialogCallback<LzyResponse<String>>(mActivity) {
                    @Override
                    protected void onSuccess(LzyResponse<String> response) {
                        // The reply body is ignored; reaching onSuccess is all the listener is
                        // told.
                        iOrderApplyCancelSaleListener.onApplyOrderSaleSuccess();
                    }

                    @Override
                    protected void onError(String msg) {
                        iOrderApplyCancelSaleListener.onFail(msg);
                    }
                });
    }

    @Override
    public void requestApplyAfterSale(ApplyAfterSale applyAfterSale, IOrderApplyCancelSaleListener iOrderSaleListener) {
        // Clearing drops keys left by an earlier apply or express call, such as an image key from
        // a previous application that would otherwise be sent again.
        params.clear();
        params.put("relationId", applyAfterSale.getRelationId());
        params.put("arrival", applyAfterSale.getArrival());
        params.put("type", applyAfterSale.getType());
        params.put("reason", applyAfterSale.getReason());
        // TextUtils.isEmpty is true for null and for an empty string, so a missing comment or
        // image leaves its key out of the request entirely rather than sending an empty value.
        if (!TextUtils.isEmpty(applyAfterSale.getComment())){
            params.put("comment", applyAfterSale.getComment());
        }
        if (!TextUtils.isEmpty(applyAfterSale.getJsonImage())){
            params.put("image", applyAfterSale.getJsonImage());
        }
        OkGo.<LzyResponse<String>>post(Urls.ORDER_POST_APPLY_AFTER_SALE)
                .tag(this)
                .params(params)
                .execute(new DialogCallback<LzyResponse<String>>(mActivity) {
                    @Override
                    protected void onSuccess(LzyResponse<String> response) {
                        iOrderSaleListener.onApplyOrderSaleSuccess();
                    }

                    @Override
                    protected void onError(String msg) {
                        iOrderSaleListener.onFail(msg);
                    }
                });

    }
    // 传参：
    //  id                  售后单id
    //  logisticsNum        物流单号
    //  logisticsCompany    快递公司名称
    //  remarks             备注
    @Override
    public void requestUpdateFillRefundExpress(String id, String logisticsNum, String logisticsCompany, String remarks, IFilRefundExpressListener iFilRefundExpressListener) {
        // All four keys are always put, even when a value is null or empty, unlike the optional
        // keys in requestApplyAfterSale.
        params.clear();
        params.put("id", id);
        params.put("logisticsNum", logisticsNum);
        params.put("logisticsCompany", logisticsCompany);
        params.put("remarks", remarks);
        OkGo.<LzyResponse<String>>post(Urls.ORDER_POST_FILL_REFUND_EXPRESS)
                .tag(this)
                .params(params)
                .execute(new DialogCallback<LzyResponse<String>>(mActivity) {
                    @Override
                    protected void onSuccess(LzyResponse<String> response) {
                        iFilRefundExpressListener.onFilRefundExpressSuccess();
                    }

                    @Override
                    protected void onError(String msg) {
                        iFilRefundExpressListener.onFail(msg);
                    }
                });

    }

    // 传参：
    //  logisticsNum        物流单号
    @Override
    public void requestGetLogisticCompany(String logisticsNum, IFilRefundExpressListener iFilRefundExpressListener) {
        OkGo.<LzyResponse<String[]>>post(Urls.ORDER_GET_LOGISTICS_COMPANY)
                .tag(this)
                .params("logisticsNum", logisticsNum)
                .execute(new DialogCallback<LzyResponse<String[]>>(mActivity) {
                    @Override
                    protected void onSuccess(LzyResponse<String[]> response) {
                        // The String array from the reply's data field goes to the listener
                        // without checks, so a null or empty array must be handled there.
                        iFilRefundExpressListener.onGetLogisticsCompany(response.getData());
                    }

                    @Override
                    protected void onError(String msg) {
                        iFilRefundExpressListener.onFail(msg);
                    }
                });

    }

    @Override
    public void requestDeleteAfterSale(String id, IOrderApplyCancelSaleListener iOrderApplyCancelSaleListener) {
        OkGo.<LzyResponse<String>>post(Urls.ORDER_POST_DELETE_SALE_ORDER)
                .tag(this)
                .params("id",id)
                .execute(new DialogCallback<LzyResponse<String>>(mActivity) {
                    @Override
                    protected void onSuccess(LzyResponse<String> response) {
                        // Shares the listener type with apply and cancel but reports through its
                        // own onDeleteAfterSaleSuccess callback.
                        iOrderApplyCancelSaleListener.onDeleteAfterSaleSuccess();
                    }

                    @Override
                    protected void onError(String msg) {
                        iOrderApplyCancelSaleListener.onFail(msg);
                    }
                });
    }

}
