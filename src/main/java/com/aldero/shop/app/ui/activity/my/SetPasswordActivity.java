/*
 * Handles three pay-password flows, chosen by the "PageArgKey" extra: first set with an SMS code,
 * reset with an SMS code, or change with the old password. onCreate reads the mode and derives
 * isChangeByOldPwd, which initView uses to show either the old-password form or the SMS form with
 * its alert. Requesting a code goes through PhoneCodeModeImpl, and its onSuccess starts a
 * 60-second Countdown on the code button. Submit checks that the two new-password entries match,
 * hashes the passwords with SHA-256, and sends them through UserMode. onUpdateUserInfoSuccess then
 * flags the cached user as having a password and closes the screen.
 */
package com.aldero.shop.app.ui.activity.my;
import com.mivemex.base.route.RouterPage;
import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.aldero.shop.app.R;
import com.aldero.shop.app.base.BaseActivity;
import com.aldero.shop.app.controller.common.IPhoneCodeListener;
import com.aldero.shop.app.controller.common.PhoneCodeModeImpl;
import com.aldero.shop.app.controller.my.impl.UserModeImpl;
import com.aldero.shop.app.controller.my.interfaces.IUserListener;
import com.aldero.shop.app.controller.my.mode.UserMode;
import com.aldero.shop.app.weight.Countdown;
import com.mivemex.base.api.Configs;
import com.mivemex.base.api.http.HttpVerifyUtils;
import com.mivemex.base.entity.UserInfo;

@Route(path = RouterPage.ActivityPage.Main_SetPayPassword)
public class SetPasswordActivity extends BaseActivity implements IPhoneCodeListener, IUserListener {

    /**
     * Mode values carried in the "PageArgKey" extra. startActivity callers pass one of these
     * three.
     */
    public static int CHANGE_PWD_OLD_PWD = 152;
    public static int CHANGE_PWD_FIRST_SET = 151;
    public static int CHANGE_PWD_PHONE = 153;


    private String alertMsg = "默认向手机尾号为?发送短信验证码";
    private String phone;
    private Countdown mCountdown;
    private PhoneCodeModeImpl phoneCodeMode;
    /**
     * True for any mode other than CHANGE_PWD_FIRST_SET and CHANGE_PWD_PHONE. It decides which
     * form initView shows.
     */
    private boolean isChangeByOldPwd = false;

    private AppCompatEditText etPasswordCode;
    private TextView tvGetPasswordCode;
    private AppCompatEditText etPassword;
    private AppCompatEditText etPasswordVerify;
    private TextView btnPasswordSubmit;
    private TextView tvPasswordAlert;
    private AppCompatEditText etOldPassword;
    private ConstraintLayout clChangePassword;
    private ConstraintLayout clSetPassword;
    private UserMode userMode;
    private View mTvGetPasswordCode;
    private View mBtnPasswordSubmit;

    /**
     * Puts the mode into a Bundle under "PageArgKey", the key onCreate reads back.
     */
    public static void startActivity(Context context, int CHANGE_PWD_TYPE) {
        Intent intent = new Intent(context, SetPasswordActivity.class);

        Bundle bundle = new Bundle();
        bundle.putInt("PageArgKey", CHANGE_PWD_TYPE);
        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    private int changePwdType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        bindView(getWindow().getDecorView());
        phoneCodeMode = new PhoneCodeModeImpl(this);


        setTitle("密码设置");
        userMode = new UserModeImpl(this);

        // Without the extra, for example when opened by route, the screen defaults to first-time
        // setup.
        changePwdType = getIntent().getIntExtra("PageArgKey", CHANGE_PWD_FIRST_SET);
        // An unknown mode also gets the old-password form. onViewClicked handles only the three
        // known modes, though, so submitting in that case sends nothing.
        if (changePwdType != CHANGE_PWD_FIRST_SET && changePwdType != CHANGE_PWD_PHONE) {
            isChangeByOldPwd = true;
        } else {
            isChangeByOldPwd = false;
        }
        initData();
    }


    private void initData() {
        phone = Configs.INSTANCE.getUserInfo().getPhone();
        if (!TextUtils.isEmpty(phone)) {
            // Replaces the placeholder with the phone's last four characters. A phone ending in
            // 8901 gives an alert naming 8901.
            alertMsg = alertMsg.replace("?", phone.substring(phone.length() - 4));
            tvPasswordAlert.setText(alertMsg);
        }

        // initView runs after the alert text is set, and only then are visibilities chosen.
        initView();
    }


    private void initView() {
        if (isChangeByOldPwd) {
            clChangePassword.setVisibility(View.VISIBLE);
            clSetPassword.setVisibility(View.GONE);
            tvPasswordAlert.setVisibility(View.GONE);
        } else {
            clSetPassword.setVisibility(View.VISIBLE);
            tvPasswordAlert.setVisibility(View.VISIBLE);
            clChangePassword.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mCountdown stays null until a code has been sent successfully.
        if (mCountdown != null) {
            mCountdown.stop();
        }
    }

    @Override
    public void onSuccess() {
        ToastUtils.showShort("验证码发送成功");
        // Each successful send creates a new 60-second countdown on the code button. The label is
        // formatted with "%s秒".
        mCountdown = new Countdown(tvGetPasswordCode, "%s秒", 60);
        mCountdown.start();
    }

    @Override
    public void onUpdateUserInfoSuccess() {
        UserInfo userInfo = Configs.INSTANCE.getUserInfo();
        // Marks the UserInfo held by Configs as having a password before closing.
        userInfo.setCipher(true);
        ToastUtils.showShort("设置密码成功");
        finish();
    }

    @Override
    public void onFail(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void onViewClicked(View view) {

        int id = view.getId();
        if (R.id.tv_get_password_code == id) {
            // The code is always sent to the phone stored in Configs, not to a number the user
            // types.
            phoneCodeMode.requestPhoneCode(2, phone, this);
        } else if (R.id.btn_password_submit == id) {
            String oldPassword = etOldPassword.getText().toString();
            String inputVerify = etPasswordVerify.getText().toString();
            String inputPassword = etPassword.getText().toString();
            String smsCode = etPasswordCode.getText().toString();
            // Only equality is checked, so two empty fields match and are submitted.
            if (inputPassword.equals(inputVerify)) {
                if (changePwdType == CHANGE_PWD_FIRST_SET) {
                    commitSetPassword(inputPassword, smsCode);
                } else if (changePwdType == CHANGE_PWD_PHONE) {
                    commitChangePasswordByPhone(phone, inputPassword, smsCode);
                } else if (changePwdType == CHANGE_PWD_OLD_PWD) {
                    // The old-password path ignores smsCode, and the two SMS paths ignore the
                    // old-password field.
                    commitChangePasswordByOldPwd(inputPassword, oldPassword);
                }
            } else {
                ToastUtils.showShort("输入密码不一致，请检查");
            }
        }
    }

    private void commitSetPassword(String inputPassword, String smsCode) {
        // Only the SHA-256 hash of the password is sent. The SMS code is sent as typed.
        String cipher = HttpVerifyUtils.getSHA256(inputPassword);
        userMode.requestUpdatePassword(smsCode, cipher, SetPasswordActivity.this);
    }

    private void commitChangePasswordByOldPwd(String inputPassword, String oldPwd) {
        String oldPwdSHA256 = HttpVerifyUtils.getSHA256(oldPwd);
        String newPwdSHA256 = HttpVerifyUtils.getSHA256(inputPassword);
        userMode.requestChangePasswordByOldPwd(oldPwdSHA256, newPwdSHA256, this);
    }

    private void commitChangePasswordByPhone(String phone, String inputPassword, String smsCode) {
        String newPwdSHA256 = HttpVerifyUtils.getSHA256(inputPassword);
        userMode.requestChangePasswordByPhone(phone, smsCode, newPwdSHA256, this);
    }

    /**
     * Required by IUserListener. This screen takes no action on user info.
     */
    @Override
    public void onGetUserInfoSuccess(UserInfo userInfo) {

    }

    private void bindView(View view) {
        etPasswordCode = (AppCompatEditText) view.findViewById(R.id.et_password_code);
        tvGetPasswordCode = (TextView) view.findViewById(R.id.tv_get_password_code);
        etPassword = (AppCompatEditText) view.findViewById(R.id.et_password);
        etPasswordVerify = (AppCompatEditText) view.findViewById(R.id.et_password_verify);
        btnPasswordSubmit = (TextView) view.findViewById(R.id.btn_password_submit);
        tvPasswordAlert = (TextView) view.findViewById(R.id.tv_password_alert);
        etOldPassword = (AppCompatEditText) view.findViewById(R.id.et_old_password);
        clChangePassword = (ConstraintLayout) view.findViewById(R.id.cl_change_password);
        clSetPassword = (ConstraintLayout) view.findViewById(R.id.cl_set_password);
        mTvGetPasswordCode = view.findViewById(R.id.tv_get_password_code);
        mBtnPasswordSubmit = view.findViewById(R.id.btn_password_submit);

        // Both clickable views route to onViewClicked, which branches on the view id. This
        // override does not call super.
        mTvGetPasswordCode.setOnClickListener(v -> onViewClicked(v));
        mBtnPasswordSubmit.setOnClickListener(v -> onViewClicked(v));
    }
}
