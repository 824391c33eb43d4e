package com.mivemex.base.mvp.view;

import android.content.Context;

/**
 * The page's context. Declared in Java so Kotlin callers can read it both as getContextObj() and
 * as the property contextObj.
 */
public interface IContextObj {
    Context getContextObj();
}
