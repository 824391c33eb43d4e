/*
 * Builds the help-center screen from a single GET request, whose one HelpCenterEntity is split
 * into two rows for HelpCenterAdapter: common questions and question categories. onCreate creates
 * the backing list, attaches the adapter and only then sends the request. This order matters
 * because the success callback fills the same list and notifies the adapter. Errors only show a
 * toast and leave the list empty.
 */
package com.aldero.shop.app.ui.activity.my;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.aldero.shop.app.R;
import com.aldero.shop.app.adapters.my.HelpCenterAdapter;
import com.aldero.shop.app.base.BaseActivity;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.lzy.okgo.OkGo;
import com.mivemex.base.api.config.Urls;
import com.mivemex.base.entity.HelpCenterEntity;

import java.util.ArrayList;
import java.util.List;

public class HelpCenterActivity extends BaseActivity {

    private RecyclerView rcvHelpCenterItems;

    private HelpCenterAdapter adapter;
    private List<HelpCenterEntity> helpCenterEntities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center);
        bindView(getWindow().getDecorView());
        // The list is created before initView because the adapter keeps this list and later reads
        // the rows that initData puts into it.
        helpCenterEntities = new ArrayList<>();
        setTitle("帮助中心");
        initView();
        // The request is sent last, once the adapter exists, because onSuccess goes straight into
        // initData, which notifies that adapter.
        initRequestData();
    }

    private void initView() {
        adapter = new HelpCenterAdapter(helpCenterEntities);
        rcvHelpCenterItems.setLayoutManager(new LinearLayoutManager(mContext));
        rcvHelpCenterItems.setAdapter(adapter);
    }

    /**
     * Each call produces exactly two rows from one response: one carrying getQuestions and one
     * carrying getClassifies. Clearing first means a repeated call replaces the two rows instead
     * of leaving four. responseData is dereferenced without a null check.
     */
    private void initData(HelpCenterEntity responseData) {
        helpCenterEntities.clear();
        // The constructor argument sets the row's item view type, which is what tells the two row
        // kinds apart for the adapter.
        HelpCenterEntity questionTitle = new HelpCenterEntity(HelpCenterEntity.HELP_CENTER_ITEM_VIEW_QUESTION);
        questionTitle.setTitle("常见问题");
        questionTitle.setQuestions(responseData.getQuestions());
        helpCenterEntities.add(questionTitle);

        HelpCenterEntity questionCateTitle = new HelpCenterEntity(HelpCenterEntity.HELP_CENTER_ITEM_VIEW_QUESTION_TYPE);
        questionCateTitle.setTitle("问题分类");
        questionCateTitle.setClassifies(responseData.getClassifies());
        helpCenterEntities.add(questionCateTitle);

        adapter.notifyDataSetChanged();
    }

    private void initRequestData() {
        // The body is parsed as LzyResponse<HelpCenterEntity>. tag(this) marks the request with
        // this activity so it can be addressed by that tag.
        OkGo.<LzyResponse<HelpCenterEntity>>get(Urls.SYSTEM_GET_SYSTEM_HELP)
                .tag(this)
                .execute(new DialogCallback<LzyResponse<HelpCenterEntity>>(this) {

                    @Override
                    protected void onError(String common_toast) {
                        ToastUtils.showShort(common_toast);
                    }

                    @Override
                    protected void onSuccess(LzyResponse<HelpCenterEntity> response) {
                        LogUtils.d("onSuccess: "+response.getData());
                        initData(response.getData());
                    }
                });
    }


    private void bindView(View decorView) {
        rcvHelpCenterItems = decorView.findViewById(R.id.rcv_help_center_items);
    }
}
