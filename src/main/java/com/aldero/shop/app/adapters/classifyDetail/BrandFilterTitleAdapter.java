/*
 * Shows brand filter names as text chips and draws at most one of them in the select colors. The
 * adapter keeps the selected index, and convert compares each row's layout position with it to
 * choose between the default and select color pairs.
 */
package com.aldero.shop.app.adapters.classifyDetail;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.aldero.shop.app.R;
import com.aldero.shop.app.weight.ColorTextView;

import java.util.List;

public class BrandFilterTitleAdapter extends BaseQuickAdapter<String,BaseViewHolder>{
    private int bgDefaultColor=R.color.color_f6f6f6, bgSelectColor = R.color.color_ee7b01;
    private int textDefaultColor=R.color.color_6b6b6b,textSelectColor = R.color.color_ffffff;
    /**
     * -1 matches no layout position, so no chip is highlighted until a caller picks one.
     */
    private int selectPosition=-1;
    public BrandFilterTitleAdapter(@Nullable List<String> data) {
        super(R.layout.item_shop_special_title, data);
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        // Every row is rebound because both the old chip and the new chip must change colors.
        notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return selectPosition;
    }



    @Override
    protected void convert(BaseViewHolder helper, String item) {

        ColorTextView textView = (ColorTextView) helper.getView(R.id.tv_shop_special_item_title);
        int layoutPosition = helper.getLayoutPosition();
        int color=textDefaultColor;
        int bgColor=bgDefaultColor;
        // Example: with selectPosition 2, only the third row gets the select text and background;
        // every other row keeps the defaults.
        if(layoutPosition == selectPosition){
            color=textSelectColor;
            bgColor = bgSelectColor;
        }
        textView.setTextColor(textView.getResources().getColor(color));
        textView.setText(item);
        textView.setContentColorResource(bgColor);
    }
}
