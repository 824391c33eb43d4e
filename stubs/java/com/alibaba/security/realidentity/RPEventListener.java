// Stand-in for the Aliyun RealIdentity SDK (not served): receives the verification outcome.
package com.alibaba.security.realidentity;

public interface RPEventListener {
    void onFinish(RPResult result, String code, String msg);
}
