/*
 * Hosts a chat conversation by placing ChatFragment in the container, passing it the IMData from
 * the launching intent. The toolbar shows the peer's name when there is one. A new intent for the
 * same peer only swaps mIMData, while one for a different peer closes this screen and relaunches
 * with that intent. Back presses go to the fragment.
 */
package com.aldero.shop.app.activity.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.BYActivity;
import com.aldero.shop.app.bean.IMData;
import com.aldero.shop.app.im.ui.ChatFragment;
import com.aldero.shop.app.widget.ToolBarView;

public class ChatActivity extends BYActivity {


    /**
     * Cleared in onDestroy.
     */
    public static ChatActivity activityInstance;
    @BindView(R.id.tool_bar)
    ToolBarView toolBar;

    ChatFragment mChatFragment;


    IMData mIMData;

    @Override
    public void initParam(Intent intent) {
        // The extra may be absent, which doBusiness treats as a reason to close.
        mIMData = (IMData) intent.getSerializableExtra("parameter_one");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_chat;
    }

    @Override
    public void initData() {
        super.initData();

        if (mIMData != null && !StringUtils.isEmpty(mIMData.getTo_name())) {
            toolBar.setTitleText(mIMData.getTo_name());
        }
        toolBar.setImgBtnLeftIcon(R.mipmap.back_btn);


    }
    @Override
    public void doBusiness() {

        mChatFragment = new ChatFragment();
        // The fragment is created before this check, so onBackPressed always has one, but it is
        // only attached when data exists.
        if (mIMData == null) {
            ToastUtils.showShort("");
            finish();
            return;
        }
        Bundle args = new Bundle();
        args.putSerializable("parameter_one", mIMData);
        // The peer id is passed twice: inside the IMData and under its own "userId" key.
        args.putSerializable("userId", mIMData.getTo_id());

        mChatFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.container, mChatFragment).commit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        IMData newData = (IMData) intent.getSerializableExtra("parameter_one");
        // Ids are compared as strings, so either side's data being missing or a matching peer
        // keeps this instance.
        if(newData == null || mIMData == null
                || String.valueOf(newData.getTo_id()).equals(String.valueOf(mIMData.getTo_id()))){
            if (newData != null) {
                mIMData = newData;
            }
            super.onNewIntent(intent);
        }else {
            // A different peer closes this screen and starts a new one from the incoming intent.
            finish();
            startActivity(intent);
        }

    }

    @Override
    @OnClick({R.id.tool_left, R.id.tool_right})
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tool_left:
                this.finish();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityInstance = null;
    }


    @Override
    public void onBackPressed() {
        // Back handling is left wholly to the fragment, and super is not called, so the activity
        // does not finish here on its own.
        mChatFragment.onBackPressed();
    }

}
