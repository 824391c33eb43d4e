/*
 * Shows an invite-code explanation screen on the activity_empty layout: initData sets the toolbar
 * title and a back icon, and a tap on the toolbar's left view closes it.
 */
package com.aldero.shop.app.activity.enter;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.BYActivity;
import com.aldero.shop.app.widget.ToolBarView;

public class InviteExplainActivity extends BYActivity {

    @BindView(R.id.tool_bar)
    ToolBarView toolBar;

    @Override
    public void initParam(Bundle bundle) {
        
    }

    @Override
    public int bindLayout() {
        // This layout must still contain tool_bar and tool_left, because the binding treats both
        // ids as required.
        return R.layout.activity_empty;
    }

    @Override
    public void initData() {
        super.initData();
        toolBar.setTitleText("邀请码说明");
        toolBar.setImgBtnLeftIcon(R.mipmap.back_btn);
    }

    @Override
    public void doBusiness() {

    }

    @OnClick(R.id.tool_left)
    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.tool_left) {
            finish();
        }
    }
}
