/*
 * A pull-to-refresh header that sets its title text color when a refresh finishes, then hands the
 * finish over to the parent header.
 */
package com.mivemex.base.mvp;

import android.content.Context;
import android.util.AttributeSet;

import com.mivemex.base.R;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class MyClassicsHeader extends ClassicsHeader {
    public MyClassicsHeader(Context context) {
        super(context);
    }

    public MyClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // The color is set before the parent call, so the finish text shows in res_text666; the
        // parent's return value is passed back unchanged.
        mTitleText.setTextColor(getContext().getResources().getColor(R.color.res_text666));
        return super.onFinish(layout, success);
    }
}
