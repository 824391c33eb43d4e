// Stand-in for the Aliyun RealIdentity SDK (not served): outcome of a verification.
package com.alibaba.security.realidentity;

public enum RPResult {
    AUDIT_PASS(1, "Verification passed"),
    AUDIT_FAIL(2, "Verification failed"),
    AUDIT_NOT(-1, "Verification not done");

    private final int code;
    private final String message;

    RPResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
