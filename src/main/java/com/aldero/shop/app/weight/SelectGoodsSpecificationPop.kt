/*
 * A bottom popup for choosing one SKU of a goods item and a quantity, which it then passes to a
 * registered callback. onCreate binds the views, shows the goods cover and base price, and then
 * builds the spec list adapter. When the adapter reports a composed SKU id, the matching entry
 * from specsCompose is stored and the header is redrawn with that SKU's image, price and name. The
 * quantity is kept only as the text of the number view and is parsed again on every click.
 * Submitting needs both a callback and a selected SKU.
 */
package com.aldero.shop.app.weight

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.aldero.shop.app.R
import com.aldero.shop.app.adapters.classifyDetail.GoodsClassifySpecAdapter
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.mivemex.base.entity.GoodsDetail
import com.mivemex.base.entity.GoodsSkus
import com.mivemex.base.extention.toPriceString
import com.mivemex.base.util.WrapUtil

/**
 * 选择商品的规格
 */
class SelectGoodsSpecificationPop(private val mContext: Context, private val goodsDetail: GoodsDetail) : BottomPopupView(mContext), View.OnClickListener {
    lateinit var ivAddShoppingCartPhoto: ImageView           // 商品图片
    lateinit var tvAddShopPrice: TextUnitPrice              // 添加购物车价格
    lateinit var tvAddShopSelectMsg: TextView               // 添加购物车的描述
    lateinit var rcvAddCartGoodsSku: RecyclerView           // 选择规格线性布局
    lateinit var tvAddCartItemSubmitTitle: TextView         // 商品名称
    lateinit var tvAddCartItemSubmitDown: ImageView         // 数量减
    lateinit var tvAddCartItemSubmitUp: ImageView           // 数量加
    lateinit var btnAddShoppingCartSubmit: TextView         // 添加购物车提交
    lateinit var tvAddCartItemSubmitNumber: TextView        // 商品数量
    lateinit var addGoodsShoppingCartAdapter: GoodsClassifySpecAdapter // 弹窗选择规格的适配器
    /**
     * Stays null until the spec adapter reports a combination, and submit is refused while it is
     * null.
     */
    private var selectComposeSku: GoodsSkus? = null
    private var selectPhotoUrl: String? = null
    private val selectAlertMsg = "已选"
    /**
     * If no callback is set, the submit button does nothing, not even the missing-spec toast.
     */
    private var onSelectGoodsCallback: OnSelectGoodsCallback? = null

    interface OnSelectGoodsCallback {
        fun onSelectGoods(goodsSkus: GoodsSkus, count: Int)
    }

    fun setPopShoppingCartListener(onSelectGoodsCallback: OnSelectGoodsCallback?) {
        this.onSelectGoodsCallback = onSelectGoodsCallback
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_select_goods_specification
    }

    /**
     * initView must run first, because initData and initAdapter use the lateinit views and would
     * throw UninitializedPropertyAccessException otherwise.
     */
    override fun onCreate() {
        super.onCreate()
        initView()
        initData()
        initAdapter()
    }

    private fun initView() {
        ivAddShoppingCartPhoto = findViewById(R.id.iv_add_shopping_cart_photo)
        tvAddShopPrice = findViewById(R.id.tv_item_shop_cart_price)
        rcvAddCartGoodsSku = findViewById(R.id.rcv_add_cart_goods_sku)
        tvAddCartItemSubmitTitle = findViewById(R.id.tv_add_cart_item_submit_title)
        tvAddCartItemSubmitDown = findViewById(R.id.tv_add_cart_item_submit_down)
        tvAddCartItemSubmitDown.setOnClickListener(this)
        tvAddCartItemSubmitUp = findViewById(R.id.tv_add_cart_item_submit_up)
        tvAddCartItemSubmitUp.setOnClickListener(this)
        ivAddShoppingCartPhoto = findViewById(R.id.iv_add_shopping_cart_photo)
        btnAddShoppingCartSubmit = findViewById(R.id.btn_add_shopping_cart_submit)
        btnAddShoppingCartSubmit.setOnClickListener(this)
        tvAddCartItemSubmitNumber = findViewById(R.id.tv_add_cart_item_submit_number)
        tvAddShopSelectMsg = findViewById(R.id.tv_add_shop_select_msg)
    }

    private fun initData() {
        WrapUtil.Image.loadImage(ivAddShoppingCartPhoto, goodsDetail.cover, ivAddShoppingCartPhoto)
        tvAddShopPrice.setPrice(goodsDetail.price.toPriceString())
        // The header prompts the user to pick a spec until refreshSelectSku replaces this text
        // with the chosen spec.
        tvAddShopSelectMsg.text = context.getString(R.string.res_select_specification)
    }

    private fun initAdapter() {
        rcvAddCartGoodsSku.layoutManager = LinearLayoutManager(mContext)
        // The adapter calls back with a combined id each time a selection is composed. If the id
        // has no entry, selectComposeSku becomes null and refreshSelectSku returns early, so
        // submit is blocked again.
        addGoodsShoppingCartAdapter = GoodsClassifySpecAdapter(goodsDetail.goodsSpecs, object : GoodsClassifySpecAdapter.OnSelectComposeSkuCallBack {
            override fun onComposeResult(composeSkuId: String) {
                selectComposeSku = goodsDetail.specsCompose[composeSkuId]
                refreshSelectSku()
            }
        })
        rcvAddCartGoodsSku.adapter = addGoodsShoppingCartAdapter
    }

    override fun getMaxHeight(): Int {
        // Caps the popup at 85% of screen height, so a 2000px screen gives a maximum of 1700px.
        return (XPopupUtils.getScreenHeight(context) * 0.85f).toInt()
    }

    private fun refreshSelectSku() {
        // With no resolved SKU, the header keeps whatever it currently shows.
        if (selectComposeSku == null) return
        WrapUtil.Image.loadImage(ivAddShoppingCartPhoto, selectComposeSku!!.specsImage, ivAddShoppingCartPhoto)
        tvAddShopPrice.setPrice(selectComposeSku!!.price.toPriceString())
        // res_selected_spec is formatted with the SKU's specsName as its argument.
        tvAddShopSelectMsg.text = context.getString(R.string.res_selected_spec, selectComposeSku!!.specsName)
    }

    override fun onClick(view: View) {
        val id = view.id
        if (id == R.id.tv_add_cart_item_submit_down) {
            setCartNumber(false)
        } else if (id == R.id.tv_add_cart_item_submit_up) {
            setCartNumber(true)
        } else if (id == R.id.btn_add_shopping_cart_submit) {
            if (onSelectGoodsCallback != null) {
                if (selectComposeSku == null) {
                    ToastUtils.showShort(context.getString(R.string.res_select_specification))
                    return
                }
                if (onSelectGoodsCallback != null)
                    // The quantity is parsed from the number view's text, which setCartNumber
                    // keeps at 1 or more.
                    onSelectGoodsCallback!!.onSelectGoods(selectComposeSku!!, tvAddCartItemSubmitNumber.text.toString().toInt())
                dismiss()
            }
        }
    }

    private fun setCartNumber(isUp: Boolean) {
        // Reads the current count from the view, so the layout's initial text must parse as an
        // integer or toInt throws.
        var number = tvAddCartItemSubmitNumber.text.toString().toInt()
        if (isUp) {
            number++
        } else {
            number--
        }
        // Clamps only the lower end. Pressing down at 1 gives 0, shows the toast and writes "1"
        // back. Pressing up has no upper limit.
        tvAddCartItemSubmitNumber.text = "${if (number < 1) {
            ToastUtils.showShort("最低为1")
            1
        } else number}"
    }
}
