// Stand-in for the Aliyun RealIdentity SDK (not served): verification cannot run here, so it always answers "not done".
package com.alibaba.security.realidentity;

import android.content.Context;

public final class RPVerify {
    private RPVerify() {}

    public static void init(Context context) {}

    public static void startByNative(Context context, String verifyToken, RPEventListener listener) {
        listener.onFinish(RPResult.AUDIT_NOT, "-1", "Real-person verification is not available");
    }
}
