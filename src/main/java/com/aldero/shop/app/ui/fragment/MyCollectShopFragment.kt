/*
 * Lists the goods the user has collected, each row showing cover, original and member price, sales
 * count, name and an invalid mark. Pages are fetched with tag 0 and appended. The right view of a
 * row stores its position and cancels the collection with tag 1, and the tag-1 reply removes that
 * stored row. Tapping the content view opens the goods detail screen for the row's goods id.
 */
package com.aldero.shop.app.ui.fragment

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.aldero.shop.app.R
import com.aldero.shop.app.ui.activity.shop.GoodsDetailsActivity
import com.aldero.shop.app.weight.TextUnitPrice
import com.mivemex.base.api.util.Pager
import com.mivemex.base.entity.CollectionGood
import com.mivemex.base.mvp.IMvp
import com.mivemex.base.mvp.model.GoodsMvp
import com.mivemex.base.mvp.model.UserMvp
import com.mivemex.base.util.WrapUtil
import com.mivemex.base.view.PageLoading.RecycleViewEmptyDataView
import com.mivemex.common.fragment.CommonListFragment
import com.mivemex.library_tool.tools.StringUtil

/**
 * Description:我收藏的 列表
 */
class MyCollectShopFragment : CommonListFragment<CollectionGood>() {
    /**
     * Position of the latest cancel tap, kept between the request and its tag-1 reply.
     */
    var actionPosition: Int = 0

    override fun onBindLayout(): Int {
        return R.layout.fragment_common_swipe_list
    }

    override fun getRecycleView(): RecyclerView {
        return mViewContent!!.findViewById(com.mivemex.library_common.R.id.rv_SwipeList)
    }

    override fun needRefreshView(): View {
        return mViewContent!!.findViewById(com.mivemex.library_common.R.id.rv_SwipeList)
    }

    override fun onBindItemLayout(): Int {
        return R.layout.fragment_my_collection_goods_item
    }

    override fun bindItemView(holder: BaseViewHolder, collectionGood: CollectionGood) {
        val imgPath = collectionGood.goodsCover
        val name = collectionGood.goodsName
        val saleVolume = collectionGood.saleNumber
        // This flag drives the invalid mark below: the mark is hidden when it is false and shown
        // when it is true.
        val isInvalid: Boolean = collectionGood.isInvalid()
        val ivGoods = holder.getView<ImageView>(R.id.ivCollectionGoods)
        // The cover is loaded only when a path is present; with an empty or null path the loader
        // is not called.
        if (!TextUtils.isEmpty(imgPath)) {
            WrapUtil.Image.loadImage(
                    this,
                    imgPath,
                    ivGoods
            )
        }
        //元
        holder.getView<TextUnitPrice>(R.id.tvGoodsOriginalPrice)
                .setPrice(StringUtil.formatPrice(collectionGood.originalPrice))
        //会员
        holder.getView<TextUnitPrice>(R.id.tvGoodsVipPrice)
                .setPrice(StringUtil.formatPrice(collectionGood.vipPrice))
        //销量
        holder.setText(R.id.tvGoodsSaleNum, "销量$saleVolume")
        //名称
        holder.setText(R.id.tvCollectionGoodsName, name)
        //失效
        holder.setGone(R.id.ivGoodInvalid, !isInvalid)
    }

    override fun injectPresenter() {
        addPresenter(GoodsMvp.Presenter() as IMvp.IPresenter)
    }

    override fun customEmptyView(emptyView: RecycleViewEmptyDataView) {
        super.customEmptyView(emptyView)
        emptyView.setText(emptyView.getDescriptionViewId(), "暂无收藏")
    }

    override fun customAdapter(
            adapter: BaseQuickAdapter<CollectionGood, BaseViewHolder>
    ) {
        super.customAdapter(adapter)
        // Makes taps on the content view and the right view reach onItemChildClickListener.
        dataAdapter.addChildClickViewIds(R.id.content_view, R.id.rightView)
    }

    override fun pullDatas(pager: Pager) {
        // Pages come from the user presenter with tag 0, which responseCallback treats as a page
        // of collected goods.
        getPresenter(UserMvp.Presenter::class.java).getMyCollectGoods(pager, 0)
    }

    override fun responseCallback(from: Int, data: Any?, extro: Any?) {
        super.responseCallback(from, data, extro)
        when (from) {
            0 -> addData(data as List<CollectionGood>)

            1 -> updateDelete()
        }
    }

    /**
     * 取消收藏
     */
    private fun cancelCollect(goods: CollectionGood) {
        // Cancellation takes a list of ids; only this row's goods id is sent, with tag 1.
        getPresenter(GoodsMvp.Presenter::class.java).cancelCollectGoods(listOf(goods.tmmgId), 1)
    }

    private fun updateDelete() {
        val itemCount = dataAdapter.itemCount
        // A position left over from a longer list is skipped: with 4 rows, position 4 is outside 0
        // until 4 and nothing is removed.
        if (actionPosition in 0 until itemCount) {
            dataAdapter.data.removeAt(actionPosition)
            dataAdapter.notifyItemRemoved(actionPosition)
        }
    }

    override fun onItemChildClickListener(
        adapter: BaseQuickAdapter<CollectionGood, BaseViewHolder>,
        view: View,
        position: Int
    ) {
        when (view.id) {
            R.id.content_view -> { //列表 item 点击
                val data = dataAdapter.getItem(position)
                LogUtils.d(data.toString())
                // The detail screen is started with the row's goods id, the same id that is sent
                // when cancelling.
                GoodsDetailsActivity.startActivity(context!!, data.tmmgId)
            }

            R.id.rightView -> { //取消收藏 删除item
                // The position is stored before the request so updateDelete knows which row to
                // drop when the reply arrives.
                this.actionPosition = position
                cancelCollect(dataAdapter.getItem(position))
            }
        }
    }

    override fun dividerWidth(): Int {
        return 10
    }

    override fun enableToolbar(): Boolean {
        return false
    }

    override fun onItemClickListener(
            adapter: BaseQuickAdapter<CollectionGood, BaseViewHolder>,
            view: View,
            position: Int
    ) {
    }

    companion object {
        @JvmStatic
        fun newInstance(): MyCollectShopFragment {
            return MyCollectShopFragment()
        }
    }
}
