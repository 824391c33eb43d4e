/*
 * Adapter for system message rows. Each row shows a message title and content, with the same
 * default layout and binding as ShenheMessageAdapter.
 */
package com.aldero.shop.app.adapters.messagecenter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.aldero.shop.app.R;
import com.mivemex.base.bean.SystemMessageBean;

import java.util.List;

public class SytemMessageAdapter extends BaseQuickAdapter<SystemMessageBean, BaseViewHolder> {
    public SytemMessageAdapter(List<SystemMessageBean> data) {
        super(R.layout.item_system_message_layout, data);
    }

    /**
     * Any layout passed here must contain tv_title and tv_content, because convert looks up both.
     */
    public SytemMessageAdapter(int layoutResId, List<SystemMessageBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemMessageBean item) {
        TextView titleView = helper.getView(R.id.tv_title);
        TextView contentView = helper.getView(R.id.tv_content);
        // Title and content come straight from the bean. Neither value is checked for null or
        // empty.
        titleView.setText(item.getTitle());
        contentView.setText(item.getContent());
    }
}
