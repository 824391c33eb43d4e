/*
 * Callbacks for filing refund express details: failure text, the logistics company names, or plain
 * success.
 */
package com.aldero.shop.app.controller.order;

public interface IFilRefundExpressListener {

    void onFail(String msg);
    void onGetLogisticsCompany(String[] company);
    void onFilRefundExpressSuccess();
}
