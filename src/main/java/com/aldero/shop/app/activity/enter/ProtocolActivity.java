/*
 * Shows a static registration-agreement screen: initData sets the toolbar title, a back icon and
 * fixed placeholder text, and the toolbar's left button finishes the activity.
 */
package com.aldero.shop.app.activity.enter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.BYActivity;
import com.aldero.shop.app.widget.ToolBarView;

public class ProtocolActivity extends BYActivity {
    @BindView(R.id.tool_bar)
    ToolBarView toolBar;
    @BindView(R.id.about_text)
    TextView aboutText;

    @Override
    public int bindLayout() {
        return R.layout.activity_protocol;
    }

    @Override
    public void initParam(Bundle parm) {

    }

    @Override
    public void initData() {
        toolBar.setTitleText("注册协议");
        toolBar.setImgBtnLeftIcon(R.mipmap.back_btn);
        aboutText.setText("文字描述...文字描述...文字描述...文字描述...文字描述...");
    }

    @Override
    public void doBusiness() {

    }

    @Override
    @OnClick({R.id.tool_left})
    public void widgetClick(View v) {
        // Only tool_left is bound through @OnClick, so the switch has a single case.
        switch (v.getId()) {
            case R.id.tool_left:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
