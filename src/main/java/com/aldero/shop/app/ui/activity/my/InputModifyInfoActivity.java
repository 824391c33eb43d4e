/*
 * One screen serves three text inputs, chosen by an int Intent extra: nickname, bio or feedback.
 * initParams reads the type, shows only the matching EditText and sets the title. The title-bar
 * submit button then routes by the same type. Nickname and bio go through
 * UserModeImpl.requestUpdateUserInfo, which reports back through the IUserListener callbacks:
 * success sets RESULT_OK and finishes, while failure shows a toast. Feedback is posted directly
 * with OkGo and on success only shows a toast. bindView must run before initParams, because
 * initParams changes the views' visibility.
 */
package com.aldero.shop.app.ui.activity.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.aldero.shop.app.R;
import com.aldero.shop.app.base.BaseActivity;
import com.aldero.shop.app.controller.my.impl.UserModeImpl;
import com.aldero.shop.app.controller.my.interfaces.IUserListener;
import com.aldero.shop.app.controller.my.mode.UserMode;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.lzy.okgo.OkGo;
import com.mivemex.base.api.config.Urls;
import com.mivemex.base.entity.UpdateUserInfo;
import com.mivemex.base.entity.UserInfo;

public class InputModifyInfoActivity extends BaseActivity implements IUserListener {


    private EditText etModifyInputTxt;
    private EditText etModifyInputBioTxt;
    private EditText etContent;

    /**
     * This is the Intent extra key under which startActivity writes the type and from which
     * initParams reads it.
     */
    public static String MODIFY_PARAMS_KEY = "modify_type";
    /**
     * 昵称
     */
    public static int MODIFY_TYPE_NIKE_NAME = 0x99;
    /**
     * 个性签名
     */
    public static int MODIFY_TYPE_BIO = 0x98;
    /**
     * 意见反馈
     */
    public static int MODIFY_TYPE_FEEDBACK = 0x97;
    private UserMode userMode = null;
    private UpdateUserInfo updateUserInfo = null;
    private int type;


    /**
     * Launches without a request code, so a caller that needs the RESULT_OK set after a successful
     * update must start this activity for a result itself.
     */
    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, InputModifyInfoActivity.class);
        intent.putExtra(MODIFY_PARAMS_KEY, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_mpdify_info);
        bindView(getWindow().getDecorView());
        initParams();
        initData();
        initTitleListener();
    }

    private void initParams() {
        Intent intent = getIntent();
        // A missing extra falls back to nickname mode. Any value other than the bio or feedback
        // constants also ends in the else branch, so 0x42 behaves like 0x99.
        type = intent.getIntExtra(MODIFY_PARAMS_KEY, MODIFY_TYPE_NIKE_NAME);
        String title = "修改昵称";
        // For example, type 0x98 shows only etModifyInputBioTxt, and type 0x97 shows only
        // etContent.
        if (type == MODIFY_TYPE_BIO) {
            title = "修改签名";
            etModifyInputTxt.setVisibility(View.GONE);
            etModifyInputBioTxt.setVisibility(View.VISIBLE);
            etContent.setVisibility(View.GONE);
        } else if (type == MODIFY_TYPE_FEEDBACK) {
            title = "意见反馈";
            etContent.setVisibility(View.VISIBLE);
            etModifyInputTxt.setVisibility(View.GONE);
            etModifyInputBioTxt.setVisibility(View.GONE);
        } else {
            etModifyInputTxt.setVisibility(View.VISIBLE);
            etModifyInputBioTxt.setVisibility(View.GONE);
            etContent.setVisibility(View.GONE);
        }
        setTitle(title);
    }

    private void initData() {
        userMode = new UserModeImpl(this);
    }

    private void initTitleListener() {
        setRightTxtListener("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new UpdateUserInfo is built on every click, so fields from an earlier attempt
                // never carry over into this request.
                updateUserInfo = new UpdateUserInfo();
                String modifyName = etModifyInputTxt.getText().toString();
                // The feedback path returns before any UpdateUserInfo is sent, and postFeedback
                // does its own empty check.
                if (type == MODIFY_TYPE_FEEDBACK) {
                    String content = etContent.getText().toString();
                    postFeedback(content);
                    return;
                } else if (type == MODIFY_TYPE_BIO) {
                    String bio = etModifyInputBioTxt.getText().toString();
                    updateUserInfo.setBio(bio);

                    // Only the bio is set on the update. The text is sent as typed, with no empty
                    // check.
                    userMode.requestUpdateUserInfo(updateUserInfo, InputModifyInfoActivity.this);
                } else {
                    // A nickname that contains this substring is rejected with a toast and no
                    // request is made. Any other text, empty included, is sent as the new name.
                    if (modifyName.contains("客服")) {
                        Toast.makeText(mContext, "非法昵称，请修改", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    updateUserInfo.setName(modifyName);

                    userMode.requestUpdateUserInfo(updateUserInfo, InputModifyInfoActivity.this);
                }

            }
        });
    }

    @Override
    public void onGetUserInfoSuccess(UserInfo userInfo) {

    }

    @Override
    public void onUpdateUserInfoSuccess() {
        // The result is set before finish so that a caller that started this screen for a result
        // receives RESULT_OK.
        ToastUtils.showShort("修改信息成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFail(String errorMsg) {
        // A failure from either update request only shows the message, and the screen stays open
        // for another try.
        ToastUtils.showShort(errorMsg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        userMode = null;
        updateUserInfo = null;
    }

    private void postFeedback(String content) {
        // TextUtils.isEmpty only catches null or zero length, so whitespace-only feedback is still
        // posted.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("请输入反馈的信息");
            return;
        }
        OkGo.<LzyResponse<String>>post(Urls.SYSTEM_POST_FEEDBACK)
                .tag(this)
                .params("content", content)
                .execute(new DialogCallback<LzyResponse<String>>(this) {
                    @Override
                    protected void onSuccess(LzyResponse<String> response) {
                        // Unlike a profile update, a successful feedback post neither sets a
                        // result nor finishes the screen.
                        ToastUtils.showShort("提交反馈信息成功");
                    }

                    @Override
                    protected void onError(String common_toast) {
                        ToastUtils.showShort(common_toast);
                    }
                });
    }

    private void bindView(View decorView) {
        etModifyInputTxt = decorView.findViewById(R.id.et_modify_input_txt);
        etModifyInputBioTxt = decorView.findViewById(R.id.et_modify_input_bio_txt);
        etContent = decorView.findViewById(R.id.etContent);
    }
}
