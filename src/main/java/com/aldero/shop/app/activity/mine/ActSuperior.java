/*
 * Shows another user's profile, looked up by an id from the launch bundle, and lets the viewer
 * open a chat with that user. initParam stores the id, and doBusiness then requests the profile.
 * setViewData fills the views from the response. The click handler uses the stored mUserInfo and
 * mUserID to start ChatActivity. The request relies on initParam having set mUserID before
 * doBusiness runs.
 */
package com.aldero.shop.app.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.BYActivity;
import com.aldero.shop.app.activity.video.ChatActivity;
import com.mivemex.app.App;
import com.aldero.shop.app.bean.UserInfo;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.aldero.shop.app.http.Urls;
import com.aldero.shop.app.widget.ToolBarView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

public class ActSuperior extends BYActivity {

    @BindView(R.id.tool_bar)
    ToolBarView toolBar;
    @BindView(R.id.user_head)
    CircleImageView userHead;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.btnChat)
    TextView btnChat;
    @BindView(R.id.tvWx)
    TextView tvWx;
    @BindView(R.id.tvPhone)
    TextView tvPhone;


    /**
     * Holds the last profile returned by the server. The chat click reads its name and id.
     */
    private UserInfo mUserInfo;
    /**
     * Bundle.getInt gives 0 when "parameter_one" is absent.
     */
    private int mUserID;


    @Override
    public int bindLayout() {
        return R.layout.act_superior;
    }

    @Override
    public void initView() {
        super.initView();
        toolBar.setTitleText("我的上级");
        toolBar.setImgBtnLeftIcon(R.mipmap.back_btn);
        toolBar.setOnLeftBtnClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    @Override
    public void initParam(Bundle parame) {
        super.initParam(parame);
        mUserID = parame.getInt("parameter_one");
    }

    @Override
    public void doBusiness() {
        super.doBusiness();
        updateUserInfo();
    }

    private void updateUserInfo() {
        mParameter.clear();
        // Clearing first means only the id is sent, even though mParameter is reused across
        // requests.
        mParameter.put("id", String.valueOf(mUserID));
        OkGo.<LzyResponse<UserInfo>>get(Urls.UPPER_USER)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse<UserInfo>>(this) {
                    @Override
                    public void onSuccess(Response<LzyResponse<UserInfo>> response) {
                        super.onSuccess(response);
                        // With null data, both mUserInfo and the views keep their previous state,
                        // so the chat button is not made visible.
                        if (response.body().getData() != null) {
                            mUserInfo = response.body().getData();
                            setViewData(response.body().getData());
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<UserInfo>> response) {
                        super.onError(response);
                    }
                });
    }

    private void setViewData(UserInfo userInfo) {
        Glide.with(this).load(userInfo.getHead()).into(userHead);
        tvUserName.setText(userInfo.getName());
        // The chat button is shown only after a profile has been loaded.
        btnChat.setVisibility(View.VISIBLE);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the row; otherwise the
        // label prefix is added to the account.
        if (TextUtils.isEmpty(userInfo.getWx_account())) {
            tvWx.setVisibility(View.GONE);
        } else {
            tvWx.setVisibility(View.VISIBLE);
            tvWx.setText(String.valueOf("微信号：" + userInfo.getWx_account()));

        }
        if (TextUtils.isEmpty(userInfo.getPhone())) {
            tvPhone.setVisibility(View.GONE);
        } else {
            tvPhone.setVisibility(View.VISIBLE);
            tvPhone.setText(String.valueOf("手机号：" + userInfo.getPhone()));
        }

    }

    @OnClick(R.id.btnChat)
    public void onViewClicked() {
        // Stops here unless App reports a logged-in user.
        if (!App.getApplication().isLogin(true)) {
            return;
        }
        // Compares against the stored "user_id" (default 0). For example, viewing id 42 while
        // logged in as 42 shows a toast and opens no chat.
        if (mUserID == SPUtils.getInstance().getInt("user_id", 0)) {
            ToastUtils.showShort("不能和自己聊天");
            return;
        }
        // Falls back to "user" plus the id, for example "user42", and uses the server name instead
        // when it is non-empty.
        String mNickname = "user" + mUserID;
        if (!StringUtils.isEmpty(mUserInfo.getName())) {
            mNickname = mUserInfo.getName();
        }
        Intent intent = new Intent(this, ChatActivity.class);
        // The chat peer id is built from the loaded profile's id, with the same "user" prefix.
        intent.putExtra("userId", "user" + mUserInfo.getId());
        intent.putExtra("parameter_one", mNickname);
        startActivity(intent);

    }
}
