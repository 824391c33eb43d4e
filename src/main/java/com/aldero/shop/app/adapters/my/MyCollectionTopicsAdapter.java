/*
 * Binds collected topics into list rows showing title, name, relative time and comment count, plus
 * an optional checkbox for batch selection. It follows the same selection scheme as the goods
 * adapter. Flags live on each CollectionTopic. setShowSelect and setAllSelect rebind the list, and
 * each checkbox change reports to ICollectionSelectListener whether every topic is selected.
 */
package com.aldero.shop.app.adapters.my;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.aldero.shop.app.R;
import com.mivemex.base.entity.CollectionTopic;

import java.util.List;

public class MyCollectionTopicsAdapter extends BaseQuickAdapter<CollectionTopic, BaseViewHolder> {

    private boolean isShowSelect;

    public void setShowSelect(boolean showSelect) {
        isShowSelect = showSelect;
        notifyDataSetChanged();
    }

    public void setAllSelect(boolean select){
        List<CollectionTopic> data = getData();
        for (CollectionTopic collectionTopic : data) {
            collectionTopic.setSelect(select);
        }
        notifyDataSetChanged();
    }

    private ICollectionSelectListener iCollectionSelectListener;

    public void setICollectionSelectListener(ICollectionSelectListener iCollectionSelectListener) {
        this.iCollectionSelectListener = iCollectionSelectListener;
    }

    public MyCollectionTopicsAdapter(List<CollectionTopic> data) {
        super(R.layout.fragment_my_collection_secret_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionTopic item) {
        CheckBox ckCollectionItemTopicSelect = helper.getView(R.id.ck_collection_item_topic_select);
        ckCollectionItemTopicSelect.setVisibility(isShowSelect?View.VISIBLE:View.GONE);
        // Detaching the listener before restoring the checked state keeps a recycled row from
        // writing this bind's value into the previously bound topic.
        ckCollectionItemTopicSelect.setOnCheckedChangeListener(null);
        ckCollectionItemTopicSelect.setChecked(item.isSelect());
        ckCollectionItemTopicSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Updates the data item first, so that getIsAllSelect already sees the new state
                // when the listener is told.
                item.setSelect(isChecked);
                if (iCollectionSelectListener != null) {
                    iCollectionSelectListener.onAllSelectListener(getIsAllSelect());
                }
            }
        });
        String title = item.getTitle();
        // The count is shown only when positive, so 12 gives "12" while 0 leaves the field blank.
        String comments = item.getComments() > 0 ? String.valueOf(item.getComments()) : "";
        String name = item.getName();
        String hourAgo = item.getHourAgo();
        helper.setText(R.id.tvSecretTitle, title);
        helper.setText(R.id.tvSecretContent, name);
        helper.setText(R.id.tvTime, hourAgo);
        helper.setText(R.id.dtvComment, comments);
    }

    /**
     * Returns true only when no topic is unselected, which includes the empty list.
     */
    private boolean getIsAllSelect() {
        List<CollectionTopic> data = getData();
        for (CollectionTopic datum : data) {
            if (!datum.isSelect()) return false;
        }
        return true;
    }
}
