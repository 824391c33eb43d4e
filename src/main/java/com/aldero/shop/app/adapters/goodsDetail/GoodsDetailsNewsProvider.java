package com.aldero.shop.app.adapters.goodsDetail;

import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.aldero.shop.app.R;
import com.mivemex.base.entity.GoodsDetailsItem;

/**
 * Row provider for goods-detail items of the news view type. Its click and long-click handlers
 * only log.
 */
public class GoodsDetailsNewsProvider extends BaseItemProvider<GoodsDetailsItem> {

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_goods_details_news;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, GoodsDetailsItem goodsDetailsItem) {
        LogUtils.d("GoodsDetailsServicesProvider---" + goodsDetailsItem);
    }


    @Override
    public void onClick(BaseViewHolder helper, View view, GoodsDetailsItem data, int position) {
        LogUtils.d("GoodsDetailsHeadProvider----Click: " + position + "-----" + data);
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, View view, GoodsDetailsItem data, int position) {
        LogUtils.d("GoodsDetailsHeadProvider-----Long Click: " + position);
        // Returning true consumes the long press.
        return true;
    }


    /**
     * The multi-item adapter sends items of type GOODS_DETAILS_ITEM_VIEW_NEWS here, so no other
     * provider on the same adapter may return that type.
     */
    @Override
    public int getItemViewType() {
        return GoodsDetailsItem.GOODS_DETAILS_ITEM_VIEW_NEWS;
    }
}
