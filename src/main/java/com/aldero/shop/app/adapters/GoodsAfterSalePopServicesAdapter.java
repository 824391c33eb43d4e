/*
 * Lists service names, each with a check box, as a single choice with at most one row checked. The
 * chosen row lives in selectPosition, starting at 0. A click on another row's box, or a call to
 * setSelectPosition, changes it and redraws all rows, and getSelectPosition reads it back.
 */
package com.aldero.shop.app.adapters;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.aldero.shop.app.R;

import java.util.List;

public class GoodsAfterSalePopServicesAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private int selectPosition=0;
    public GoodsAfterSalePopServicesAdapter(List<String> data) {
        super(R.layout.item_goods_after_sale_layout,data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
       int position = baseViewHolder.getLayoutPosition();
        baseViewHolder.setText(R.id.ck_item_goods_sale_name,s);
        CheckBox ckSelect =  baseViewHolder.getView(R.id.ck_item_goods_sale_check);
        ckSelect.setChecked(position==selectPosition);
        // The tag carries this row's position into the click listener, which reads it back as the
        // new selection.
        ckSelect.setTag(position);
        ckSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking the box that is already selected keeps it checked. Otherwise the full
                // refresh unchecks the previous row.
                ckSelect.setChecked(true);
                if(selectPosition!=position){
                   int p =  (int) ckSelect.getTag();
                   ckSelect.setChecked(true);
                   selectPosition = p;
                   notifyDataSetChanged();
                }
            }
        });
    }

    public void setSelectPosition(int selectPosition) {
        // Skips the full redraw when the position is already selected.
        if(this.selectPosition!=selectPosition){
            this.selectPosition = selectPosition;
            notifyDataSetChanged();
        }
    }

    public int getSelectPosition() {
        return selectPosition;
    }
}
