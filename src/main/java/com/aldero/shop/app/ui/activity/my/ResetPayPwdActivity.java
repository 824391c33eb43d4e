/*
 * Asks whether the user remembers the current pay password, showing the account phone number
 * partly masked, then opens SetPasswordActivity in one of two modes. initData fills in the prompt
 * from the stored user info. onViewClicked sends cancel to the SMS-based reset and OK to the
 * old-password change, and closes this screen after any handled click.
 */
package com.aldero.shop.app.ui.activity.my;
import com.mivemex.base.route.RouterPage;
import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.aldero.shop.app.R;
import com.aldero.shop.app.base.BaseActivity;

@Route(path = RouterPage.ActivityPage.Main_ResetPayPassword)
public class ResetPayPwdActivity extends BaseActivity {


    /**
     * The single '?' is a placeholder that initData replaces with the masked phone.
     */
    private String alertMsg = "您是否记得账户?当前使用的支付密码";
    private String phoneNumber;
    private TextView tvResetPayPwdAlert;
    private View mTvResetPayPwdAlert;
    private View mTvResetPayPwdCancel;
    private View mTvResetPayPwdOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pay_pwd);
        bindView(getWindow().getDecorView());
        setTitle("重置支付密码");

        initData();
    }

    private void initData() {
        phoneNumber = com.mivemex.base.api.Configs.INSTANCE.getUserInfo().getPhone();
        if (!TextUtils.isEmpty(phoneNumber)) {
            // Keeps the first three and last four characters: "12345678901" becomes "123" + "****"
            // + "8901" = "123****8901".
            String pre_str = phoneNumber.substring(0, 3);
            String tail_str = phoneNumber.substring(phoneNumber.length() - 4);
            String maskedPhone = pre_str + "****" + tail_str;

            // If the phone is empty, this is skipped and the alert keeps the text from the layout.
            tvResetPayPwdAlert.setText(alertMsg.replace("?", maskedPhone));
        }
    }

    @Override
    public void onViewClicked(View view) {
        super.onViewClicked(view);

        int id = view.getId();
        // Cancel, meaning the user does not remember the password, opens the phone verification
        // flow. OK opens the old-password flow.
        if (R.id.tv_reset_pay_pwd_cancel == id) {
            SetPasswordActivity.startActivity(mContext, SetPasswordActivity.CHANGE_PWD_PHONE);
        } else if (R.id.tv_reset_pay_pwd_ok == id) {
            SetPasswordActivity.startActivity(mContext, SetPasswordActivity.CHANGE_PWD_OLD_PWD);
        }
        // finish runs for every click routed here, including a tap on the alert text itself, which
        // closes the screen without opening anything.
        this.finish();
    }

    private void bindView(View view) {
        tvResetPayPwdAlert = (TextView) view.findViewById(R.id.tv_reset_pay_pwd_alert);
        // Looks up the same view as tvResetPayPwdAlert, typed as a plain View for the click
        // listener.
        mTvResetPayPwdAlert = view.findViewById(R.id.tv_reset_pay_pwd_alert);
        mTvResetPayPwdCancel = view.findViewById(R.id.tv_reset_pay_pwd_cancel);
        mTvResetPayPwdOk = view.findViewById(R.id.tv_reset_pay_pwd_ok);

        // All three views send clicks to onViewClicked, which branches on the view id.
        mTvResetPayPwdAlert.setOnClickListener(v -> onViewClicked(v));
        mTvResetPayPwdCancel.setOnClickListener(v -> onViewClicked(v));
        mTvResetPayPwdOk.setOnClickListener(v -> onViewClicked(v));
    }
}
