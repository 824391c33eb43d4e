/*
 * Shows category names as tabs. The tab at selectIndex gets the select background and font colour,
 * and every other tab gets the default pair. setSelectIndex moves the choice and redraws all tabs.
 * getSelect returns the chosen item, or null when the list is empty.
 */
package com.aldero.shop.app.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.aldero.shop.app.R;
import com.aldero.shop.app.weight.ColorTextView;
import com.mivemex.base.entity.GoodCategoryClassify;

import java.util.List;

public class RankCategoryAdapter extends BaseQuickAdapter<GoodCategoryClassify, BaseViewHolder> {
    /**
     * These hold colour resource ids, not colour values; convert resolves the font ids through
     * Resources and hands the background ids to ColorTextView as resources.
     */
    private int selectColor = R.color.color_f83800;
    private int defaultColor = R.color.color_4e4e4e;
    private int selectFontColor = R.color.color_ffffff;
    private int defaultFontColor = R.color.color_eeecec;
    private int selectIndex;

    public RankCategoryAdapter(List<GoodCategoryClassify> data) {
        super(R.layout.item_ranks_goods_head_classify, data);
        this.selectIndex = 0;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        this.notifyDataSetChanged();
    }

    public GoodCategoryClassify getSelect() {
        if (!getData().isEmpty()) {
            // Only emptiness is checked, so selectIndex must stay below the list size for this to
            // return an item.
            return getItem(selectIndex);
        }
        return null;
    }

    @Override
    protected void convert(BaseViewHolder holder, GoodCategoryClassify item) {
        ColorTextView tvTitle = holder.getView(R.id.tv_item_rank_classify_goods_title);
        // Layout position is compared with selectIndex, so selectIndex 2 highlights the third tab.
        if (holder.getLayoutPosition() == selectIndex) {
            tvTitle.setText(item.getName());
            tvTitle.setContentColorResource(selectColor);
            tvTitle.setTextColor(getContext().getResources().getColor(selectFontColor));
        } else {
            tvTitle.setText(item.getName());
            tvTitle.setContentColorResource(defaultColor);
            tvTitle.setTextColor(getContext().getResources().getColor(defaultFontColor));
        }
    }
}
