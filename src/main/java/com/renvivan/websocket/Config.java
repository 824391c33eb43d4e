/*
 * Gathers WebSocket connection settings through a nested builder: each setter writes straight into
 * one Config object and returns the builder for chaining, and build hands back that same object.
 * Defaults are reconnect on, ping on, a 30-second reconnect interval and logging off under the tag
 * "WebSocketKit". The fields are package-private, so only code in this package can read them.
 */
package com.renvivan.websocket;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public final class Config {
    SSLSocketFactory sslSocketFactory;
    X509TrustManager trustManager;
    boolean autoReconnect = true;
    /**
     * Counted in units of reconnectIntervalTimeUnit, so the default 30 with SECONDS means 30
     * seconds; setReconnectInterval always sets both together.
     */
    long reconnectInterval = 30;
    boolean enablePing = true;
    long pingInterval = 30;
    TimeUnit reconnectIntervalTimeUnit = TimeUnit.SECONDS;
    boolean showLog = false;
    String logTag = "WebSocketKit";

    /**
     * Private, so a Config can only be made through Builder.
     */
    private Config() {

    }

    public static final class Builder {
        private Config config;

        public Builder() {
            // The Config is created here rather than in build, so every build call returns this
            // one instance, and setters called after build still change it.
            config = new Config();
        }

        /**
         * https socket
         *
         * @param sslSocketFactory
         * @param trustManager
         * @return
         */
        public Builder setSSLSocketFactory(SSLSocketFactory sslSocketFactory,X509TrustManager trustManager) {
            // The socket factory and trust manager are stored as a pair by this one call.
            config.sslSocketFactory = sslSocketFactory;
            config.trustManager = trustManager;
            return this;
        }

        /**
         * 是否开启自动重连
         *
         * @param autoReconnect
         * @return
         */
        public Builder setAutoReconnect(boolean autoReconnect) {
            config.autoReconnect = autoReconnect;
            return this;
        }

        /**
         * 重连间隔时间
         *
         * @param reconnectInterval          与下面的枚举配合使用
         * @param reconnectIntervalTimeUnit  时间单位
         * @return
         */
        public Builder setReconnectInterval(long reconnectInterval, TimeUnit reconnectIntervalTimeUnit) {
            config.reconnectInterval = reconnectInterval;
            config.reconnectIntervalTimeUnit = reconnectIntervalTimeUnit;
            return this;
        }

        /**
         * 是否开启心跳
         *
         * @param enablePing
         * @return
         */
        public Builder setEnablePing(boolean enablePing) {
            config.enablePing = enablePing;
            return this;
        }

        /**
         * 是否显示log日志
         *
         * @param showLog true 在logcat中打印log日志
         * @return
         */
        public Builder setShowLog(boolean showLog) {
            config.showLog = showLog;
            return this;
        }

        /**
         * 是否显示log日志
         *
         * @param showLog true 在logcat中打印log日志
         * @param logTag  log标识，默认为WebSocketKit
         * @return
         */
        public Builder setShowLog(boolean showLog, String logTag) {
            // Unlike the single-argument overload, this also replaces the default tag, storing
            // whatever string is passed.
            config.showLog = showLog;
            config.logTag = logTag;
            return this;
        }

        public Config build() {
            return config;
        }

    }

}
