// Stand-in for the EasyPay library (not served): Alipay cannot run here, so every payment ends
// as cancelled (unpaid).
package com.xgr.alipay.alipay;

import android.app.Activity;

import com.xgr.easypay.base.IPayStrategy;
import com.xgr.easypay.callback.IPayCallback;

public class AliPay implements IPayStrategy<AlipayInfoImpli> {
    @Override
    public void pay(Activity activity, AlipayInfoImpli payInfo, IPayCallback callback) {
        if (callback != null) callback.cancel();
    }
}
