/*
 * Runs an Alipay payment on a background thread and reports the result on the main thread. payV2
 * creates a main-looper Handler, then starts a new thread that calls PayTask.payV2 with the order
 * string. That call blocks until the payment ends, and its result map is posted back as a
 * SDK_PAY_FLAG message. The handler maps the result status to onSuccess, onCancel or onFile on the
 * listener.
 */
package com.aldero.shop.app.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class AliPayUtils {

    /**
     * Message code that marks a PayTask result; the handler ignores messages with any other code.
     */
    private static final int SDK_PAY_FLAG = 1;

    public static void payV2(final Activity activity, final String authInfo, final AliPayListener aliPayListener) {
        // The handler is bound to the main looper, so the listener callbacks run on the UI thread.
        Handler mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        @SuppressWarnings("unchecked")
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        /**
                         对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                         */
                        payResult.getResult();
                        // Status 9000 goes to onSuccess and 6001 goes to onCancel. Any other
                        // value, including null, goes to onFile, because TextUtils.equals treats
                        // null as unequal.
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                            aliPayListener.onSuccess();
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            aliPayListener.onCancel();
                        } else {
                            // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                            aliPayListener.onFile();
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        };
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // This call blocks until the payment flow returns, so it must stay off the main
                // thread.
                Map<String, String> result = alipay.payV2(authInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The handler that receives this message runs on the main thread, not on this
                // worker thread.
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
