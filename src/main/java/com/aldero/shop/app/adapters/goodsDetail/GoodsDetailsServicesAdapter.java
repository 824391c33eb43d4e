/*
 * Adapter for the service list on the goods-detail page. Each entry becomes a row from one fixed
 * layout that shows only the service name.
 */
package com.aldero.shop.app.adapters.goodsDetail;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.aldero.shop.app.R;
import com.mivemex.base.entity.GoodsProvideService;

import java.util.List;

public class GoodsDetailsServicesAdapter extends BaseQuickAdapter<GoodsProvideService, BaseViewHolder> {
    public GoodsDetailsServicesAdapter(List<GoodsProvideService> data) {
        super(R.layout.item_goods_detail_service_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsProvideService item) {
        // The name is the only value bound. The introduction field used by the pop-up adapter is
        // not shown in this row.
        helper.setText(R.id.tv_item_goods_detail_service_name, item.getName());
    }
}
