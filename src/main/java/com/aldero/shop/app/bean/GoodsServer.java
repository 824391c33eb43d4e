/*
 * Read-only support contact for a goods item: a server id, a name and a head image, all strings.
 */
package com.aldero.shop.app.bean;

/** 商品客服 */
public class GoodsServer {
    private String serverId;
    private String serverName;
    private String userHead;

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getUserHead() {
        return userHead;
    }
}
