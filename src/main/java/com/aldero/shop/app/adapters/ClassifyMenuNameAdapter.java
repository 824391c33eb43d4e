/*
 * Lists menu names where one row, chosen through setSelectPosition, shows its marker view and a
 * highlight colour. Every other row hides the marker and uses a second colour.
 */
package com.aldero.shop.app.adapters;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.aldero.shop.app.R;

import java.util.List;

public class ClassifyMenuNameAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Redraws every row, so both the previously selected row and the new one update.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    /**
     * Defaults to 0, so the first row is highlighted until a position is set.
     */
    private int selectPosition;
    public ClassifyMenuNameAdapter(List<String> data) {
        super(R.layout.item_menu_classify_name,data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        int position = baseViewHolder.getLayoutPosition();
        View vLeft = baseViewHolder.getView(R.id.v_item_classify_select);
        TextView tv = baseViewHolder.getView(R.id.tv_item_classify_name);
        tv.setText(s);
        if(position== selectPosition){
            vLeft.setVisibility(View.VISIBLE);
            tv.setTextColor(getContext().getResources().getColor(R.color.color_e83a10));
        }else {
            // INVISIBLE rather than GONE keeps the marker's space, so the name does not shift when
            // selection moves.
            vLeft.setVisibility(View.INVISIBLE);
            tv.setTextColor(getContext().getResources().getColor(R.color.color_606060));
        }
    }
}
