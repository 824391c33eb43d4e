/*
 * Shows up to ten category names as chips and highlights the one at the stored selected position.
 * setSelectPosition records the index and rebinds all rows. convert then compares each row's
 * layout position with that index to pick the select or default text and background colors.
 */
package com.aldero.shop.app.adapters.classifyDetail;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.aldero.shop.app.R;
import com.aldero.shop.app.weight.ColorTextView;
import com.mivemex.base.entity.GoodCategoryClassify;

import java.util.List;

public class GoodsClassifyTitleAdapter extends BaseQuickAdapter<GoodCategoryClassify, BaseViewHolder>{
    private int bgDefaultColor = R.color.color_ffffff,bgSelectColor = R.color.color_f83800;
    private int textDefaultColor = R.color.color_4c4c4c,textSelectColor = R.color.color_ffffff;
    /**
     * -1 matches no row, so nothing is highlighted at first.
     */
    private int selectPosition = -1;
    public GoodsClassifyTitleAdapter(@Nullable List<GoodCategoryClassify> data) {
        super(R.layout.item_shop_special_title, data);
    }
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }
    //最多显示10个分类
    @Override
    public int getItemCount() {
        // Example: with 15 categories the list reports 10 rows, so the items at indexes 10 to 14
        // are never bound. With 6 categories the base count is used.
        if(getData().size()>10){
            return 10;
        }
        return super.getItemCount();
    }
    @Override
    protected void convert(BaseViewHolder helper, GoodCategoryClassify item) {
        ColorTextView textView = (ColorTextView) helper.getView(R.id.tv_shop_special_item_title);
        int layoutPosition = helper.getLayoutPosition();
        int color;
        int bgColor;
        if(layoutPosition == selectPosition){
            color=textSelectColor;
            bgColor = bgSelectColor;
        }else{
            color=textDefaultColor;
            bgColor = bgDefaultColor;
        }
        // The colors are resource ids, resolved through the view's context each time a row is
        // bound.
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), color));
        textView.setText(item.getName());
        textView.setContentColorResource(bgColor);
    }
}
