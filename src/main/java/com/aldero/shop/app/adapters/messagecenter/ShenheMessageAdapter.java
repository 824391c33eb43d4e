/*
 * Adapter for review-type system messages. Each row shows a message title and its content, and
 * uses the same default layout as SytemMessageAdapter.
 */
package com.aldero.shop.app.adapters.messagecenter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.aldero.shop.app.R;
import com.mivemex.base.bean.SystemMessageBean;

import java.util.List;

public class ShenheMessageAdapter extends BaseQuickAdapter<SystemMessageBean, BaseViewHolder> {
    public ShenheMessageAdapter(List<SystemMessageBean> data) {
        super(R.layout.item_system_message_layout, data);
    }

    /**
     * Any layout passed here must contain the tv_title and tv_content ids that convert reads.
     */
    public ShenheMessageAdapter(int layoutResId, List<SystemMessageBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemMessageBean item) {
        TextView titleView = helper.getView(R.id.tv_title);
        TextView contentView = helper.getView(R.id.tv_content);
        // Both fields are set on every bind, so a recycled row shows only the current message.
        titleView.setText(item.getTitle());
        contentView.setText(item.getContent());
    }
}
