/*
 * Bundles an order button's text, color, action code, background and click handler, with action
 * defaulting to -1.
 */
package com.mivemex.base.entity

import android.graphics.drawable.Drawable
import android.view.View
import com.mivemex.base.api.entity.AbsJsonBean

data class OrderActionButton (
    var title: String? = null,
    var fontColor: Int = 0,
    var action: Int = -1,
    var bgDrawable: Drawable? = null,
    var onClickListener: View.OnClickListener? = null
):AbsJsonBean()
