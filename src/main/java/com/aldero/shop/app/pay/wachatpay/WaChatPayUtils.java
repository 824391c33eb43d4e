package com.aldero.shop.app.pay.wachatpay;

import android.app.Activity;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Hands an order's WeChat pay parameters to the WeChat app. The outcome comes back later, through
 * WeChat's pay callback screen, as the Constant.PAY_SUCCESS_ACCTION broadcast.
 */
public class WaChatPayUtils {

    public static void waChatPay(Activity activity, WaChatPayBean bean) {
        if (bean == null) {
            ToastUtils.showShort("支付参数错误");
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(activity, bean.getAppid(), false);
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort("未安装微信");
            return;
        }
        api.registerApp(bean.getAppid());
        PayReq req = new PayReq();
        req.appId = bean.getAppid();
        req.partnerId = bean.getPartnerid();
        req.prepayId = bean.getPrepayid();
        req.packageValue = bean.getPackageValue();
        req.nonceStr = bean.getNoncestr();
        req.timeStamp = bean.getTimestamp();
        req.sign = bean.getSign();
        api.sendReq(req);
    }
}
