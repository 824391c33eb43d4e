// Stand-in for the SuperTextView library (not served): a plain LinearLayout carrying shape settings.
package com.allen.library.shape;

import android.content.Context;
import android.util.AttributeSet;

import com.allen.library.data.AttributeSetData;
import com.allen.library.helper.ShadowHelper;
import com.allen.library.helper.ShapeBuilder;

public class ShapeLinearLayout extends android.widget.LinearLayout {
    private final AttributeSetData attributeSetData = new AttributeSetData();
    private final ShapeBuilder shapeBuilder = new ShapeBuilder();
    private final ShadowHelper shadowHelper = new ShadowHelper();

    public ShapeLinearLayout(Context context) {
        super(context);
    }

    public ShapeLinearLayout(Context context, AttributeSet attrs) {
        // XML shape attributes are not read and no shape is applied, unlike the library; a
        // background appears only when a caller passes these settings to the builder or helper.
        super(context, attrs);
    }

    public ShapeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AttributeSetData getAttributeSetData() {
        return attributeSetData;
    }

    public ShapeBuilder getShapeBuilder() {
        return shapeBuilder;
    }

    public ShadowHelper getShadowHelper() {
        return shadowHelper;
    }
}
