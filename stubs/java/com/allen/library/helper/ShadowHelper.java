// Stand-in for the SuperTextView library (not served): shape background plus an elevation shadow.
package com.allen.library.helper;

import android.view.View;

import com.allen.library.data.AttributeSetData;

public class ShadowHelper {
    public void init(View view, AttributeSetData data) {
        new ShapeBuilder().init(view, data);
        view.setElevation(data.shadowSize);
    }
}
