/*
 * Binds goods categories to item_goods_type rows, writing each category's name into the title view
 * and its comment string into the content view.
 */
package com.aldero.shop.app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.v2.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldero.shop.app.R;
import com.aldero.shop.app.bean.GoodsClassify;

import java.util.List;

public class GoodsTypeAdapter extends BaseQuickAdapter<GoodsClassify, BaseViewHolder> {

    public GoodsTypeAdapter(Context context, List<GoodsClassify> goodsClassifyList) {
        super(R.layout.item_goods_type, goodsClassifyList);
        this.mContext = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsClassify item) {
        // setText returns the holder, so the two calls chain on the same row.
        helper.setText(R.id.title, item.getName())
                .setText(R.id.content, item.getCommentStr());
    }

}
