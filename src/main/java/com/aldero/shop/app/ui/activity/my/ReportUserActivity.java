/*
 * Shows a selectable list of report reasons. initData fills a list with six ReportUserInfo
 * entries, each unselected and titled with its index, and initRcvReports gives that list to
 * MyReportUserAdapter in a vertical RecyclerView. onCreate runs bindView, then initData, then
 * initRcvReports, because the adapter needs both the bound RecyclerView and the filled list.
 */
package com.aldero.shop.app.ui.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldero.shop.app.R;
import com.aldero.shop.app.adapters.my.MyReportUserAdapter;
import com.aldero.shop.app.base.BaseActivity;
import com.mivemex.base.entity.ReportUserInfo;

import java.util.ArrayList;
import java.util.List;

public class ReportUserActivity extends BaseActivity {


    private RecyclerView rcvReportUserItems;
    private TextView tvReportUserTitle;
    private MyReportUserAdapter adapter;
    private List<ReportUserInfo> reportUserInfoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_user);
        bindView(getWindow().getDecorView());

        initData();
        initRcvReports();
    }

    private void initData() {
        reportUserInfoList = new ArrayList<>();
        // Builds a fixed set of six items, whose titles end in 0 through 5.
        for (int i = 0; i < 6; i++) {
            ReportUserInfo reportUserInfo = new ReportUserInfo();
            // Every entry starts unselected.
            reportUserInfo.setSelect(false);
            reportUserInfo.setTitle("举报问题-----" + i);
            reportUserInfoList.add(reportUserInfo);
        }
    }

    private void initRcvReports() {
        adapter = new MyReportUserAdapter(reportUserInfoList);

        rcvReportUserItems.setLayoutManager(new LinearLayoutManager(mContext));
        rcvReportUserItems.setAdapter(adapter);
    }

    /**
     * Binds the title text and the list from the decor view set up in onCreate.
     */
    private void bindView(View view) {
        tvReportUserTitle = (TextView) view.findViewById(R.id.tv_report_user_title);
        rcvReportUserItems = (RecyclerView) view.findViewById(R.id.rcv_report_user_items);
    }
}
