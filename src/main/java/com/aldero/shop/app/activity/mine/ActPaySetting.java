/*
 * Edits the name and account for one payout method, chosen by an EditType passed in the starting
 * intent. That type sets the title, hints and messages, and picks which URL the save request posts
 * to. The right toolbar button validates the two fields and sends the request. On success the
 * screen returns the type and the new account to its caller as a result.
 */
package com.aldero.shop.app.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.BYActivity;
import com.aldero.shop.app.bean.EditType;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.aldero.shop.app.http.Urls;
import com.aldero.shop.app.widget.ToolBarView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class ActPaySetting extends BYActivity {
    @BindView(R.id.tool_bar)
    ToolBarView toolBar;
    @BindView(R.id.etUserName)
    EditText etUserName;
    @BindView(R.id.etPayCount)
    EditText etPayCount;

    /**
     * Read once in initView and used later by both the save handler and the request callback. A
     * null or any value other than EDIT_WE_CHAT_PAY takes the non-WeChat branch everywhere.
     */
    private EditType mEditTyp;

    @Override
    public int bindLayout() {
        return R.layout.act_pay_setting;
    }

    @Override
    public void initView() {
        super.initView();

        // Reads the value stored under "edit_type" by gotoActPaySetting.
        mEditTyp = (EditType) getIntent().getSerializableExtra("edit_type");

        toolBar.setImgBtnLeftIcon(R.mipmap.back_btn);
        toolBar.setOnLeftBtnClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        if (mEditTyp == EditType.EDIT_WE_CHAT_PAY) {
            toolBar.setTitleText("微信设置");
            etPayCount.setHint("请输入微信账号");
        } else {
            toolBar.setTitleText("支付宝设置");
            etPayCount.setHint("请输入支付宝账号");
        }
        toolBar.setTextRight("保存");
        toolBar.setOnRightBtnClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = etUserName.getText().toString().trim();
                // Declared final because the request callback captures it to return the account in
                // the result.
                final String account = etPayCount.getText().toString().trim();

                // The name is checked first. An empty account is reported with a message that
                // matches the chosen method.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showShort("请输入用户名称");
                } else if (TextUtils.isEmpty(account)) {
                    if (mEditTyp == EditType.EDIT_WE_CHAT_PAY) {
                        ToastUtils.showShort("请输入微信账号");
                    } else {
                        ToastUtils.showShort("请输入支付宝账号");
                    }
                } else {
                    paySetting(name, account);
                }
            }
        });
    }

    private void paySetting(String name, final String account) {
        mParameter.clear();
        mParameter.put("name", name);
        mParameter.put("account", account);
        // The same type test picks the endpoint, so title, hint and URL always agree.
        OkGo.<LzyResponse<String>>post(mEditTyp == EditType.EDIT_WE_CHAT_PAY ? Urls.PERSON_SET_OPENID_WX : Urls.PERSON_SET_ALI_PAY)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse<String>>(this, true) {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        super.onSuccess(response);
                        // The result carries the same type back, so one caller can tell which of
                        // its payout methods changed.
                        Intent intent = new Intent();
                        intent.putExtra("edit_type", mEditTyp);
                        intent.putExtra("pay_count", account);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onError(Response<LzyResponse<String>> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Starts the screen for a result with request code 3. The caller's onActivityResult must check
     * for 3 to receive the type and account.
     */
    public static void gotoActPaySetting(Activity activity, EditType editType) {
        Intent intent = new Intent(activity, ActPaySetting.class);
        intent.putExtra("edit_type", editType);
        activity.startActivityForResult(intent, 3);
    }
}
