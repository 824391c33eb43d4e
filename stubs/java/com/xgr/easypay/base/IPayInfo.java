// Stand-in for the EasyPay library (not served): the order data a pay channel takes.
package com.xgr.easypay.base;

public interface IPayInfo {
}
