/*
 * Reads and changes the user's shopping cart over HTTP with OkGo, using one GET for the whole cart
 * and three POSTs that send ids or edits as JSON strings built by Gson. Each result or error
 * message is forwarded to the IShopCartListener given to the call.
 */
package com.aldero.shop.app.controller.goods.impl;

import android.app.Activity;

import com.google.gson.Gson;
import com.aldero.shop.app.controller.goods.interfaces.IShopCartListener;
import com.aldero.shop.app.controller.goods.model.ShopCartMode;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.lzy.okgo.OkGo;
import com.mivemex.base.api.config.Urls;
import com.mivemex.base.entity.EditShopCart;
import com.mivemex.base.entity.ShopCartAllInfo;

import java.util.List;

public class ShopCartModeImpl implements ShopCartMode {
    /**
     * Used only to build each DialogCallback.
     */
    public Activity mActivity;

    public ShopCartModeImpl(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void requestGetMyAllShoppingCart(IShopCartListener iShopCartListener) {
        // The whole cart comes back as one ShopCartAllInfo object.
        OkGo.<LzyResponse<ShopCartAllInfo>>get(Urls.SHOPPING_CART_GET_MY_CART).tag(this)
                .execute(new DialogCallback<LzyResponse<ShopCartAllInfo>>(mActivity) {
                    @Override
                    protected void onSuccess(LzyResponse<ShopCartAllInfo> data) {
                        iShopCartListener.onGetAllShopCartSuccess(data.getData());
                    }

                    @Override
                    protected void onError(String msg) {
                        iShopCartListener.onFail(msg);
                    }
                });
    }

    @Override
    public void requestDelShoppingCart(List<String> ids, IShopCartListener iShopCartListener) {
        // The id list is sent as one JSON array string under ids, so the list "7", "9" becomes the
        // text ["7","9"] and an empty list becomes "[]".
        OkGo.<LzyResponse<String>>post(Urls.SHOPPING_CART_GET_DELETE_MY_CART).tag(this)
                .params("ids", new Gson().toJson(ids)).execute(new DialogCallback<LzyResponse<String>>(mActivity) {
            @Override
            protected void onSuccess(LzyResponse<String> data) {
                iShopCartListener.deleteShopCartGoods();
            }

            @Override
            protected void onError(String msg) {
                iShopCartListener.onFail(msg);
            }
        });
    }

    @Override
    public void requestClearInEffectiveShopCart(List<String> ids, IShopCartListener iShopCartListener) {
        // Same URL and encoding as requestDelShoppingCart; only the success callback differs,
        // onClearShopCartInEffective, so the listener can tell the two deletions apart.
        OkGo.<LzyResponse<String>>post(Urls.SHOPPING_CART_GET_DELETE_MY_CART).tag(this)
                .params("ids", new Gson().toJson(ids)).execute(new DialogCallback<LzyResponse<String>>(mActivity) {
            @Override
            protected void onSuccess(LzyResponse<String> data) {
                iShopCartListener.onClearShopCartInEffective();
            }

            @Override
            protected void onError(String msg) {
                iShopCartListener.onFail(msg);
            }
        });
    }

    @Override
    public void requestEditShoppingCart(List<EditShopCart> editShopCart, IShopCartListener iShopCartListener) {
        // The edit list is serialized whole to JSON and sent as the single content field; the
        // response string is discarded.
        OkGo.<LzyResponse<String>>post(Urls.SHOPPING_CART_GET_EDIT_MY_CART).tag(this)
                .params("content", new Gson().toJson(editShopCart)).execute(new DialogCallback<LzyResponse<String>>(mActivity) {
            @Override
            protected void onSuccess(LzyResponse<String> data) {
                iShopCartListener.onEditShopCartSuccess();
            }

            @Override
            protected void onError(String msg) {
                iShopCartListener.onFail(msg);
            }
        });
    }
}
