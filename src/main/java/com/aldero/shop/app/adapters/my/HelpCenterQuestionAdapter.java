/*
 * Adapter for the question rows in a help section. Each HelpQuestion fills the title view with its
 * question text, or with empty text when none is present. Instances are created by
 * HelpCenterAdapter for each question section it binds.
 */
package com.aldero.shop.app.adapters.my;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.aldero.shop.app.R;
import com.mivemex.base.entity.HelpQuestion;

import java.util.List;

public class HelpCenterQuestionAdapter extends BaseQuickAdapter<HelpQuestion, BaseViewHolder> {
    public HelpCenterQuestionAdapter(List<HelpQuestion> data) {
        super(R.layout.item_common_rcv_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HelpQuestion item) {
        TextView titleView = helper.getView(R.id.tv_rcv_common_title);
        TextView infoView = helper.getView(R.id.tv_rcv_common_content);
        ImageView moreView = helper.getView(R.id.iv_rcv_common_more);
        // TextUtils.isEmpty counts null as empty, so a missing question clears the title text.
        if (!TextUtils.isEmpty(item.getQuestions())){
            titleView.setText(item.getQuestions());
        } else {
            // The title is set to empty text instead of left alone, so a recycled row never keeps
            // the previous question's title.
            titleView.setText("");
        }

    }
}
