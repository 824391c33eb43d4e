/*
 * Callbacks for posting a goods comment: failure message or bare success.
 */
package com.aldero.shop.app.controller.order;

public interface IGoodsCommentListener {

    void onFail(String msg);
    void onGoodsCommentSuccess();
}
