/*
 * Binds each task to a row: Glide loads the task image into the icon, and the name and reward are
 * shown. The button text depends on the task's state.
 */
package com.aldero.shop.app.adapters;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.aldero.shop.app.R;
import com.mivemex.base.entity.MissionsBean;

import java.util.List;

public class MissionAdapter extends BaseQuickAdapter<MissionsBean.TadpoleTasksDTO, BaseViewHolder> {
    public MissionAdapter(List<MissionsBean.TadpoleTasksDTO> data) {
        super(R.layout.item_mission_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MissionsBean.TadpoleTasksDTO item) {
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        Glide.with(getContext()).load(item.getTaskImg()).into(ivIcon);
        TextView tvTitle = helper.getView(R.id.tv_title);
        tvTitle.setText(item.getTaskName());
        TextView tvCount = helper.getView(R.id.tv_count);
        // The reward shows as a plus sign, the number and a unit suffix, so a reward of 5 reads
        // "+5蝌豆".
        tvCount.setText("+"+item.getTaskReward()+"蝌豆");
        TextView btDo = helper.getView(R.id.bt_do);
        // Only state 0 gets the 未完成 label; any other value, not just 1, gets 已完成.
        if (item.getState()==0){
            btDo.setText("未完成");
        }else {
            btDo.setText("已完成");
        }
    }
}
