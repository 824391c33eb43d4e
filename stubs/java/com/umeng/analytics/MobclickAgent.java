// Stand-in for the Umeng analytics SDK (not run here): page statistics are not collected.
package com.umeng.analytics;

public class MobclickAgent {
    public enum PageMode { AUTO }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
