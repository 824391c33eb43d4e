// Stand-in for the SuperTextView library (not served): the shape settings of a Shape* layout.
package com.allen.library.data;

import android.graphics.Color;

public class AttributeSetData {
    public boolean showShadow;
    public int solidColor = Color.TRANSPARENT;
    public float cornersRadius;
    public float shadowSize;
}
