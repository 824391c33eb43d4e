/*
 * Lists the option names of one spec group as buttons, drawing the option at the selected position
 * with the select background and text color. The group index passed to the constructor is set as
 * the tag of every row view. Code that holds a row view can read it back to learn the group.
 * setSelectPosition stores the chosen row and rebinds them all.
 */
package com.aldero.shop.app.adapters.classifyDetail;

import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.aldero.shop.app.R;
import com.mivemex.base.entity.GoodsSpecInfo;

import java.util.List;

public class GoodsSpecNameAdapter extends BaseQuickAdapter<GoodsSpecInfo,BaseViewHolder>{
    /**
     * The spec group this adapter serves, written onto each row view as its tag during binding.
     */
    private int index;
    private List<Long> combination;
    /**
     * These are drawable resources applied with setBackgroundResource, unlike the plain color ids
     * used for the text.
     */
    private int bgDefaultColor=R.drawable.add_shopping_cart_spec_default_bg, bgSelectColor = R.drawable.add_shopping_cart_spec_select_bg;
    private int textDefaultColor = R.color.color_1d1d1d,textSelectColor = R.color.color_ffffff;
    /**
     * -1 matches no row, so no option starts out selected.
     */
    private int selectPosition=-1;
    public GoodsSpecNameAdapter(int index,@Nullable List<GoodsSpecInfo> data) {
        super(R.layout.item_add_shop_cart_spec_layout, data);
        this.index=index;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsSpecInfo item) {
        TextView textView = (TextView) helper.getView(R.id.tv_add_shop_cart_spec_name);
        helper.itemView.setTag(index);
        int layoutPosition = helper.getLayoutPosition();
        int color=textDefaultColor;
        int bgColor=bgDefaultColor;
        if(layoutPosition == selectPosition){
            color=textSelectColor;
            bgColor = bgSelectColor;
        }
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), color));
        textView.setText(item.getName());
        textView.setBackgroundResource(bgColor);
    }

    //combination中是否包含该规格的id
    private boolean isTrue(GoodsSpecInfo specInfo){
        for (Long c:combination) {
            if(c==specInfo.getId()){
                return true;
            }
        }
        return false;
    }
}
