/*
 * Shows goods spec names as a list and highlights exactly one row by position. A row whose
 * position equals mSelect gets the yellow selector background, and every other row gets the light
 * gray one. setSelectItem moves the highlight and rebinds all rows.
 */
package com.aldero.shop.app.adapter;

import android.content.Context;

import com.aldero.shop.app.R;
import com.aldero.shop.app.bean.GoodsSpecs;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class GoodsAttrAdapter extends CommonAdapter<GoodsSpecs> {
    /**
     * Starts at 0, so the first spec is highlighted before any selection is made.
     */
    private int mSelect=0;   //选中项

    public GoodsAttrAdapter(Context context, int layoutId, List<GoodsSpecs> datas) {
        super(context, layoutId, datas);
        this.mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder,GoodsSpecs goodsSpecs, int position) {
        holder.setText(R.id.name,goodsSpecs.getName());
        // The background is set in both branches, so a recycled row never keeps an old highlight.
        if (mSelect == position) {

            holder.itemView.setBackgroundResource(R.drawable.btn_yellow_selector);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.gray_light_bg);
        }
    }

    /**
     * An index outside the list, such as -1, leaves every row gray. The full data-set refresh is
     * what clears the previously highlighted row.
     */
    public void setSelectItem(int select) {
        this.mSelect=select;
        //刷新方法
        notifyDataSetChanged();
    }
}
