/*
 * Shows and edits the logged-in user's profile. initData fills the rows from the cached UserInfo
 * right away. doBusiness then fetches the server copy, saves it to the cache, redraws and posts
 * UserInfoEvent so other screens refresh. Tapping a row opens an editor, and an OK result from the
 * sex editor reloads the cache, redraws and posts the event again. Logout clears the user held in
 * Configs, posts the user and exit events and closes the screen.
 */
package com.aldero.shop.app.activity.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.BYActivity;
import com.aldero.shop.app.bean.EditType;
import com.aldero.shop.app.bean.ExitEvent;
import com.aldero.shop.app.bean.UserInfo;
import com.aldero.shop.app.bean.UserInfoEvent;
import com.aldero.shop.app.http.Urls;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.aldero.shop.app.utils.ImageUtil;
import com.aldero.shop.app.widget.ToolBarView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.mivemex.base.api.Configs;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人资料：头像、昵称、性别、年龄、联系方式、微信号、打赏提示，退出登录
 */
public class ActUserInfo extends BYActivity {
    /**
     * Request codes that onActivityResult tells apart; either one, together with RESULT_OK,
     * triggers a redraw from the cache.
     */
    private static final int REQUEST_EDIT = 1;
    private static final int REQUEST_SEX = 2;

    private ImageView imgHead;
    private TextView tvName;
    private TextView tvSex;
    private TextView tvAge;
    private TextView tvPhone;
    private TextView tvWeChat;

    @Override
    public int bindLayout() {
        return R.layout.act_user_info;
    }

    @Override
    public void initView() {
        super.initView();
        ToolBarView toolBar = findViewById(R.id.tool_bar);
        toolBar.setTitleText("个人资料");
        toolBar.setImgBtnLeftIcon(R.mipmap.back_btn);
        toolBar.setOnLeftBtnClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        imgHead = findViewById(R.id.imgUserInfoHead);
        tvName = findViewById(R.id.tvUserInfoName);
        tvSex = findViewById(R.id.tvUserInfoSex);
        tvAge = findViewById(R.id.tvUserInfoAge);
        tvPhone = findViewById(R.id.tvUserInfoPhone);
        tvWeChat = findViewById(R.id.tvUserInfoWeChat);
    }

    @Override
    public void setListener() {
        findViewById(R.id.rowUserName).setOnClickListener(this);
        findViewById(R.id.rowUserSex).setOnClickListener(this);
        findViewById(R.id.rowUserAge).setOnClickListener(this);
        findViewById(R.id.rowUserPhone).setOnClickListener(this);
        findViewById(R.id.rowUserWeChat).setOnClickListener(this);
        findViewById(R.id.rowGaveNotice).setOnClickListener(this);
        findViewById(R.id.btnLogout).setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Drawing from the cache first shows something at once, before the network refresh in
        // doBusiness returns.
        showUserInfo(new UserInfo().readObject());
    }

    @Override
    public void doBusiness() {
        getUserInfo();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.rowUserName:
                ActEditUseInfoOnlyEditView.gotoOnlyEditView(this, EditType.EDIT_USER_NAME);
                break;
            case R.id.rowUserSex:
                UserInfo userInfo = new UserInfo().readObject();
                Intent intent = new Intent(this, ActSexEdit.class);
                // The editor receives the cached sex, or 1 when no user is cached.
                intent.putExtra("parameter_one", userInfo == null ? 1 : userInfo.getSex());
                startActivityForResult(intent, REQUEST_SEX);
                break;
            case R.id.rowUserAge:
                ActEditUseInfoOnlyEditView.gotoOnlyEditView(this, EditType.EDIT_AGE);
                break;
            case R.id.rowUserPhone:
                ActEditUseInfoOnlyEditView.gotoOnlyEditView(this, EditType.EDIT_PHONE);
                break;
            case R.id.rowUserWeChat:
                ActEditUseInfoOnlyEditView.gotoOnlyEditView(this, EditType.EDIT_WE_CHAT);
                break;
            case R.id.rowGaveNotice:
                startActivity(ActEditGaveNotice.class);
                break;
            case R.id.btnLogout:
                logout();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancelled editor, leaves the display unchanged.
        if (resultCode == RESULT_OK && (requestCode == REQUEST_EDIT || requestCode == REQUEST_SEX)) {
            showUserInfo(new UserInfo().readObject());
            // From this method, only a sex result is broadcast as UserInfoEvent.
            if (requestCode == REQUEST_SEX) {
                EventBus.getDefault().post(new UserInfoEvent());
            }
        }
    }

    private void showUserInfo(UserInfo userInfo) {
        // With no cached user the views keep whatever they showed before.
        if (userInfo == null) {
            return;
        }
        // An empty head URL leaves the previous image in place; a non-empty one has surrounding
        // spaces trimmed before Glide loads it.
        if (!TextUtils.isEmpty(userInfo.getHead())) {
            Glide.with(this).load(userInfo.getHead().trim()).apply(ImageUtil.newInstance().getHeaderOptions()).into(imgHead);
        }
        tvName.setText(userInfo.getName());
        // Sex code 1 shows male, 2 shows female, and any other value shows an empty text.
        tvSex.setText(userInfo.getSex() == 1 ? "男" : userInfo.getSex() == 2 ? "女" : "");
        tvAge.setText(userInfo.getAge());
        tvPhone.setText(userInfo.getPhone());
        tvWeChat.setText(userInfo.getWx_account());
    }

    /**
     * 获取用户信息并更新缓存
     */
    private void getUserInfo() {
        // The request is tagged with this activity, so OkGo can cancel it by that tag.
        OkGo.<LzyResponse<UserInfo>>get(Urls.USER_INFO)
                .tag(this)
                .execute(new DialogCallback<LzyResponse<UserInfo>>(this, false) {
                    @Override
                    public void onSuccess(Response<LzyResponse<UserInfo>> response) {
                        super.onSuccess(response);
                        UserInfo userInfo = response.body() == null ? null : response.body().getData();
                        // The server copy is saved and shown only when the body carries data and a
                        // user is already cached; otherwise the screen keeps what initData drew.
                        // Redrawing from readObject after saveObject shows exactly what was
                        // persisted.
                        if (userInfo != null && new UserInfo().readObject() != null) {
                            userInfo.saveObject();
                            showUserInfo(new UserInfo().readObject());
                            EventBus.getDefault().post(new UserInfoEvent());
                        }
                    }
                });
    }

    /**
     * 退出登录：清除登录用户，主界面回到商城并退出环信
     */
    private void logout() {
        // The user is cleared before the events are posted, so a subscriber that reads Configs
        // while handling them finds no user.
        Configs.INSTANCE.setUserInfo(null);
        EventBus.getDefault().post(new UserInfoEvent());
        EventBus.getDefault().post(new ExitEvent());
        finish();
    }
}
