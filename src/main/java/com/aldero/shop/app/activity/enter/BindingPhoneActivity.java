/*
 * Shows a phone-binding screen whose only behaviour is its toolbar: initData sets the title and a
 * back icon, and a tap on the toolbar's left view closes the activity.
 */
package com.aldero.shop.app.activity.enter;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.BYActivity;
import com.aldero.shop.app.widget.ToolBarView;

public class BindingPhoneActivity extends BYActivity {

    @BindView(R.id.tool_bar)
    ToolBarView toolBar;

    @Override
    public void initParam(Bundle bundle) {
        
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_binding_phone;
    }

    @Override
    public void initData() {
        super.initData();
        toolBar.setTitleText("绑定手机");
        toolBar.setImgBtnLeftIcon(R.mipmap.back_btn);
    }

    @Override
    public void doBusiness() {

    }

    @OnClick(R.id.tool_left)
    @Override
    public void widgetClick(View v) {
        // Any id other than tool_left falls to default and does nothing.
        switch (v.getId()) {
            case R.id.tool_left:
                finish();
                break;
            default:
                break;
        }
    }
}
