/*
 * Adapter over plain strings that inflates one row layout per item and binds no item data. Rows
 * show only what the layout itself defines.
 */
package com.aldero.shop.app.adapters.messagecenter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.aldero.shop.app.R;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public MessageAdapter(List<String> data) {
        super(R.layout.item_message_layout, data);
    }
    public MessageAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    /**
     * Empty on purpose in effect: the string item never reaches the view, so every row looks the
     * same.
     */
    @Override
    protected void convert(BaseViewHolder helper, String item) {
    }
}
