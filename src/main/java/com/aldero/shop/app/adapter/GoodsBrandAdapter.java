/*
 * Shows brand names as a list and highlights the row whose position equals mSelect with the yellow
 * selector background. Every other row gets the light gray background. setSelectItem changes the
 * highlighted row and refreshes the whole list.
 */
package com.aldero.shop.app.adapter;

import android.content.Context;

import com.aldero.shop.app.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class GoodsBrandAdapter extends CommonAdapter<String> {
    /**
     * -1 matches no position, so no brand is highlighted until setSelectItem is called.
     */
    private int mSelect=-1;   //选中项

    public GoodsBrandAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
        this.mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder,String goodsSpecs, int position) {
        holder.setText(R.id.name,goodsSpecs);
        if (mSelect == position) {

            holder.itemView.setBackgroundResource(R.drawable.btn_yellow_selector);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.gray_light_bg);
        }
    }

    /**
     * Pass -1 to clear the highlight; the full refresh repaints every row.
     */
    public void setSelectItem(int select) {
        this.mSelect=select;
        //刷新方法
        notifyDataSetChanged();
    }
}
