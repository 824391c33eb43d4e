/*
 * Binds the rows of a goods detail page, one RecyclerView row per GoodsDetailsItem, picking a
 * layout from the item's view type and filling it in convert(). The head row shows prices, sales,
 * spec info, name, introduction, an image banner and feature labels. The service, evaluate and
 * recommend rows each host a nested RecyclerView whose adapter is built anew on every bind. Clicks
 * from the recommend, evaluate and label adapters pass through this class's onItemClick to the
 * item-click listener set on this adapter, so that listener receives the inner adapter and a
 * position inside the inner list.
 */
package com.aldero.shop.app.adapters.goodsDetail

import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.aldero.shop.app.R
import com.aldero.shop.app.adapters.shop.SpecialActTitleAdapter
import com.aldero.shop.app.weight.GoodsSpecView
import com.aldero.shop.app.weight.TextUnitPrice
import com.mivemex.base.entity.GoodsDetailsItem
import com.mivemex.base.extention.toPriceString
import com.mivemex.base.util.WrapUtil
import com.mivemex.base.view.NumberIndicator
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator

/**
 * Acts as its own OnItemClickListener so that the nested adapters share one click path back to
 * whoever listens on this adapter.
 */
class GoodsDetailsAdapter(data: MutableList<GoodsDetailsItem>?) : BaseMultiItemQuickAdapter<GoodsDetailsItem, BaseViewHolder>(data), OnItemClickListener {

    companion object {
        private const val TAG = "GoodsDetailsAdapter"
    }

    init {
        // These types must match the values checked in convert(); a row whose type is
        // registered here but has no branch there stays unbound.
        addItemType(GoodsDetailsItem.GOODS_DETAILS_ITEM_VIEW_GOODS, R.layout.layout_item_goods_details_head)
        addItemType(GoodsDetailsItem.GOODS_DETAILS_ITEM_VIEW_SERVICE_MSG, R.layout.layout_item_goods_details_service)
        addItemType(GoodsDetailsItem.GOODS_DETAILS_ITEM_VIEW_EVALUATE, R.layout.layout_item_goods_details_evaluate)
        addItemType(GoodsDetailsItem.GOODS_DETAILS_ITEM_VIEW_RECOMMEND, R.layout.layout_item_goods_details_recommend)
        addItemType(GoodsDetailsItem.GOODS_DETAILS_ITEM_VIEW_NEWS, R.layout.layout_item_goods_details_news)
    }

    override fun convert(baseViewHolder: BaseViewHolder, goodsDetailsItem: GoodsDetailsItem) {
        // The branch is chosen by the holder's view type, which the multi-item base adapter takes
        // from the item; a type outside these five branches binds nothing.
        when (baseViewHolder.itemViewType) {
            GoodsDetailsItem.GOODS_DETAILS_ITEM_VIEW_RECOMMEND -> {
                val mRecommendGoods = goodsDetailsItem.recommendGoods
                if (mRecommendGoods != null) {
                    val rv = baseViewHolder.getView<RecyclerView>(R.id.rvGoodsDetailsRecommendGoods)
                    rv.setHasFixedSize(true)
                    // Holders are recycled, so the layout manager is set only on the first bind; a
                    // staggered grid with one span laid out horizontally gives a single row that
                    // scrolls sideways. The adapter itself is replaced on every bind.
                    if (rv.layoutManager == null) rv.layoutManager = StaggeredGridLayoutManager(1, RecyclerView.HORIZONTAL)
                    val mGoodsDetailsRecommendAdapter = GoodsDetailsRecommendAdapter(mRecommendGoods)
                    rv.adapter = mGoodsDetailsRecommendAdapter
                    // A tap on a recommended item reaches onItemClick below with the recommend
                    // adapter and the position inside its own list.
                    mGoodsDetailsRecommendAdapter.setOnItemClickListener(this)
                }
            }
            GoodsDetailsItem.GOODS_DETAILS_ITEM_VIEW_EVALUATE -> {
                val evaluate = goodsDetailsItem.evaluate
                val title = baseViewHolder.getView<TextView>(R.id.tv_item_goods_details_evaluate_title)
                val scroll = baseViewHolder.getView<TextView>(R.id.tv_item_goods_details_evaluate_score)
                val mRv = baseViewHolder.getView<RecyclerView>(R.id.rvGoodsEvaluates)
                val all = baseViewHolder.getView<TextView>(R.id.tv_item_goods_details_evaluate_all)
                // Only a non-null evaluation with at least one review fills this row and shows the
                // view-all link; otherwise none of these views is changed here.
                if (evaluate != null && evaluate.evaluateInfo.isNotEmpty()) {
                    val data = evaluate.evaluateInfo
                    title.text = "宝贝评价(" + evaluate.commentNum + ")"
                    // The grade is divided by ten for display, e.g. a grade of 45 is shown as 4.5.
                    scroll.text = (evaluate.grade / 10.0).toString()
                    mRv.setHasFixedSize(true)
                    if (mRv.layoutManager == null) mRv.layoutManager = LinearLayoutManager(context)
                    // Passing true puts GoodsEvaluateAdapter in detail mode, which caps it at two
                    // rows and hides shop replies.
                    val evaluateAdapter = GoodsEvaluateAdapter(true, data)
                    mRv.adapter = evaluateAdapter
                    evaluateAdapter.setOnItemClickListener(this)
                    all.visibility = View.VISIBLE
                }
            }
            GoodsDetailsItem.GOODS_DETAILS_ITEM_VIEW_SERVICE_MSG -> {
                val mGoodsServices = goodsDetailsItem.goodsServices
                if (mGoodsServices != null) {
                    val rv1 = baseViewHolder.getView<RecyclerView>(R.id.rcv_goods_details_services_list)
                    rv1.setHasFixedSize(true)
                    // Touches on the services list are handed to the row's own view and its result
                    // is returned, so the row rather than the list handles presses here.
                    rv1.setOnTouchListener { v: View, event: MotionEvent -> baseViewHolder.itemView.onTouchEvent(event) }
                    // With nested scrolling off, the services list does not join the outer list's
                    // scrolling.
                    rv1.isNestedScrollingEnabled = false
                    if (rv1.layoutManager == null) rv1.layoutManager = StaggeredGridLayoutManager(1, RecyclerView.HORIZONTAL)
                    rv1.adapter = GoodsDetailsServicesAdapter(mGoodsServices)
                }
            }
            GoodsDetailsItem.GOODS_DETAILS_ITEM_VIEW_GOODS -> {
                val goodsDetail = goodsDetailsItem.goodsDetail
                //价格
                val currentPrice = baseViewHolder.getView<TextUnitPrice>(R.id.tv_goods_details_current_price)
                // The current price is a range built as min~max, e.g. 9.9 and 19.9 give
                // "9.9~19.9"; both ends are written even when they are equal.
                currentPrice.price = goodsDetail.minPrice.toString() + "~" + goodsDetail.maxPrice
                val oldPrice = baseViewHolder.getView<TextUnitPrice>(R.id.tv_goods_details_old_price)
                // The original-price range is shown when either end is non-zero; INVISIBLE rather
                // than GONE keeps its space in the layout when both are 0.0.
                if (goodsDetail.minOriginalPrice != 0.0 || goodsDetail.maxOriginalPrice != 0.0) {
                    oldPrice.visibility = View.VISIBLE
                    oldPrice.price = goodsDetail.minOriginalPrice.toString() + "~" + goodsDetail.maxOriginalPrice
                } else {
                    oldPrice.visibility = View.INVISIBLE
                }
                //销量
                val saleNumber = baseViewHolder.getView<TextView>(R.id.tv_goods_details_sale_number)
                saleNumber.text = "销量" + goodsDetail.sales
                //指标
                val specInfo = baseViewHolder.getView<GoodsSpecView>(R.id.tv_goods_details_spec_info)
                // The currency value goes through toPriceString before the spec view gets it, and
                // the coupon mark is set only when isUserCoupon is true, otherwise an empty
                // string.
                specInfo.setSpec_number(goodsDetail.currency.toPriceString())
                specInfo.setSpec_info(if (goodsDetail.isUserCoupon) "劵" else "")

                // Only the first goods label is shown; a null or empty label list sets an empty
                // string.
                if (goodsDetail.goodsLabels != null && goodsDetail.goodsLabels!!.isNotEmpty()) {
                    specInfo.setSpec_labels(goodsDetail.goodsLabels!![0].title)
                } else {
                    specInfo.setSpec_labels("")
                }
                //名称
                val goodsName = baseViewHolder.getView<TextView>(R.id.tv_goods_details_goods_name)
                goodsName.text = goodsDetail.name
                //介绍
                val introduce = baseViewHolder.getView<TextView>(R.id.tv_goods_details_goods_introduce)
                introduce.text = goodsDetail.introduction

                //多张图
                val rv = baseViewHolder.getView<Banner<String, BannerImageAdapter<String>>>(R.id.banners_goods_details_images)
                val listImages = goodsDetail.listImagesByImage
                // Auto-loop is off, so the banner moves to another image only when swiped.
                rv.isAutoLoop(false).setIndicator(NumberIndicator(rv.context))
                rv.setIndicator(CircleIndicator(baseViewHolder.itemView.context))
                // The banner adapter is rebuilt with the current image list on every bind.
                rv.setAdapter(object : BannerImageAdapter<String>(listImages) {
                    override fun onBindView(holder: BannerImageHolder, data: String, position: Int, size: Int) {
                        // Empty image strings are skipped; non-empty ones load through WrapUtil
                        // with a center-inside transform so each whole image fits the banner.
                        if (!TextUtils.isEmpty(data)) {
                            WrapUtil.Image.loadImage(holder.imageView, data, holder.imageView, options = RequestOptions.centerInsideTransform())
                        }
                    }
                })

                val labels = baseViewHolder.getView<RecyclerView>(R.id.rcv_goods_details_labels)

                // When featureLabels is null the labels list is left as it was; otherwise a new
                // single-row horizontal adapter is attached, and its clicks also go to
                // onItemClick.
                goodsDetail.featureLabels?.let {
                    val labelAdapter = SpecialActTitleAdapter(
                        R.layout.item_shop_special_title,
                        it
                    )
                    labelAdapter.setOnItemClickListener(this)
                    labels.layoutManager = StaggeredGridLayoutManager(1, RecyclerView.HORIZONTAL)
                    labels.adapter = labelAdapter
                }
            }
        }
    }

    /**
     * Forwards a click from any nested adapter, unchanged, to the listener set on this adapter
     * when there is one; the adapter and position passed on belong to the nested list, not to this
     * one.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (getOnItemClickListener() != null) {
            getOnItemClickListener()!!.onItemClick(adapter, view, position)
        }
    }
}
