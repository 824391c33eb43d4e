/*
 * Builds the result from the raw map returned by the Alipay pay call by copying three known keys
 * into fields. A null map leaves all three fields null. Callers read the outcome code through
 * getResultStatus.
 */
package com.aldero.shop.app.pay.alipay;

import java.util.Map;

/**
 * 支付宝同步返回结果（resultStatus、result、memo）
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        // Other keys are ignored. toString prints, for example,
        // "resultStatus={x};memo={null};result={y}" when memo is absent.
        for (String key : rawResult.keySet()) {
            if ("resultStatus".equals(key)) {
                resultStatus = rawResult.get(key);
            } else if ("result".equals(key)) {
                result = rawResult.get(key);
            } else if ("memo".equals(key)) {
                memo = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
