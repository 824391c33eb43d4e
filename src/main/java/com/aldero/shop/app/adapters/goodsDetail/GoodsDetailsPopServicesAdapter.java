/*
 * Adapter for a pop-up list of provided services. Each row is inflated from one fixed layout and
 * shows a service's name as the title and its introduction as the body.
 */
package com.aldero.shop.app.adapters.goodsDetail;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.aldero.shop.app.R;
import com.mivemex.base.entity.GoodsProvideService;

import java.util.List;

public class GoodsDetailsPopServicesAdapter extends BaseQuickAdapter<GoodsProvideService, BaseViewHolder> {
    public GoodsDetailsPopServicesAdapter(List<GoodsProvideService> data) {
        super(R.layout.item_custom_service_pop_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsProvideService item) {
        // Both texts are set on every bind, so a recycled row never keeps the previous service's
        // name or introduction.
        helper.setText(R.id.tv_custom_pop_item_title, item.getName());
        helper.setText(R.id.tv_custom_pop_item_info, item.getIntroduction());
    }
}
