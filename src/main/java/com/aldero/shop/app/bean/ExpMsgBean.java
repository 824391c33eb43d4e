/*
 * Read-only logistics record. state is a string, so compare it with "2", "3" or "4", not with
 * ints; traces holds the TracesBean steps in the order they arrived.
 */
package com.aldero.shop.app.bean;

import java.util.List;

/** 物流信息（state 2 在途中，3 已签收，4 问题件） */
public class ExpMsgBean {
    private String state;
    private String name;
    private String phone;
    private String physicalNum;
    private List<TracesBean> traces;

    public String getState() {
        return state;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhysicalNum() {
        return physicalNum;
    }

    public List<TracesBean> getTraces() {
        return traces;
    }
}
