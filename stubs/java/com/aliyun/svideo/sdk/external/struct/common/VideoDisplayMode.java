// Stand-in for the Aliyun short-video SDK (not served): recorder setting.
package com.aliyun.svideo.sdk.external.struct.common;

public enum VideoDisplayMode { SCALE }
