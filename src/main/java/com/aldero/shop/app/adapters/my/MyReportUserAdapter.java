/*
 * Binds report-reason options into rows with a title and a checkbox whose state is stored on each
 * ReportUserInfo. Several reasons can be selected at once, and callers read the choices back from
 * the data items.
 */
package com.aldero.shop.app.adapters.my;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.aldero.shop.app.R;
import com.mivemex.base.entity.ReportUserInfo;

import java.util.List;

public class MyReportUserAdapter extends BaseQuickAdapter<ReportUserInfo, BaseViewHolder> {
    public MyReportUserAdapter(List<ReportUserInfo> data) {
        super(R.layout.item_report_user_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportUserInfo item) {
        TextView tvItemReportUserTitle = helper.getView(R.id.tv_item_report_user_title);
        tvItemReportUserTitle.setText(item.getTitle());
        CheckBox ckItemReportUserCheck = helper.getView(R.id.ck_item_report_user_check);
        // Detached before restoring the state so that a recycled checkbox does not write this
        // item's value into the previously bound option.
        ckItemReportUserCheck.setOnCheckedChangeListener(null);
        ckItemReportUserCheck.setChecked(item.isSelect());
        ckItemReportUserCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes the new state straight to the item so it persists across recycling. No
                // listener is notified.
                item.setSelect(isChecked);
            }
        });
    }
}
