/*
 * Inflates a goods card layout into this LinearLayout, binds its image, name and price views once
 * in init, and fills them from a goods message when setGoodsInfo is called. Because binding
 * happens during construction, setGoodsInfo can be called any time after the view exists.
 */
package com.aldero.shop.app.weight

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.aldero.shop.app.R
import com.mivemex.base.entity.CustomImGoodsMsg
import com.mivemex.base.extention.toPriceString
import com.mivemex.base.util.WrapUtil

/**
 * 聊天卡片->商品信息
 */
class ChatGoodsInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    lateinit var ivGoods: ImageView
    lateinit var tvGoodsName: TextView
    lateinit var tvGoodsPrice: TextUnitPrice
    var msg: CustomImGoodsMsg? = null


    /**
     * Inflation must come before bindView, since findViewById only searches children that are
     * already attached.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_chat_goods_item, this)
        bindView()
    }

    private fun bindView() {
        ivGoods = findViewById(R.id.ivGoods)
        tvGoodsName = findViewById(R.id.tvGoodsName)
        tvGoodsPrice = findViewById(R.id.tvGoodsPrice)

    }


    fun setGoodsInfo(msg: CustomImGoodsMsg) {
        this.msg = msg
        msg?.let {
            tvGoodsName.text = it.name
            tvGoodsPrice.setPrice(it.price.toPriceString())
            // Only the first image is loaded. With a null or empty list, ivGoods keeps whatever it
            // showed before.
            if (!it.imageList.isNullOrEmpty()) {
                WrapUtil.Image.loadImage(this, it.imageList!![0], ivGoods)
            }
        }
    }

}
