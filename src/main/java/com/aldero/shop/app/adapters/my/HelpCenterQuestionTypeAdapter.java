/*
 * Adapter for the help category grid. Each HelpQuestionClassify shows its name and an icon loaded
 * from its image URL with Glide through the application context. Instances are created by
 * HelpCenterAdapter for category sections.
 */
package com.aldero.shop.app.adapters.my;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.aldero.shop.app.R;
import com.aldero.shop.app.application.ApplicationUtils;
import com.mivemex.base.entity.HelpQuestionClassify;

import java.util.List;

public class HelpCenterQuestionTypeAdapter extends BaseQuickAdapter<HelpQuestionClassify, BaseViewHolder> {
    public HelpCenterQuestionTypeAdapter(List<HelpQuestionClassify> data) {
        super(R.layout.item_help_center_question_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HelpQuestionClassify item) {
        TextView titleView = helper.getView(R.id.tv_help_center_type_title);
        ImageView iconView = helper.getView(R.id.iv_help_center_type_icon);
        // Name and image are each applied when non-empty, otherwise cleared. A null value counts as empty.
        if (!TextUtils.isEmpty(item.getName())){
            titleView.setText(item.getName());
        } else {
            titleView.setText("");
        }
        if (!TextUtils.isEmpty(item.getImage())){
            // Loading into a recycled view replaces any earlier request for that view.
            Glide.with(ApplicationUtils.getContext()).load(item.getImage()).into(iconView);
        } else {
            // Clearing stops a pending load and removes the previous category's icon, so an entry
            // with no image does not show a stale one.
            Glide.with(ApplicationUtils.getContext()).clear(iconView);
        }
    }
}
