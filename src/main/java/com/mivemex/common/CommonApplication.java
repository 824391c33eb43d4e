/*
 * Application subclass that only calls BaseApplication's onCreate.
 */
package com.mivemex.common;

import com.mivemex.base.BaseApplication;

public class CommonApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
