/*
 * Shows a payment-password dialog and reports the outcome through OnPasswordListener. The
 * constructor inflates the layout, binds its views, narrows the dialog to the screen width minus
 * 200 pixels and subscribes to the password field's completion event. A completed password is
 * posted to a Handler with a 500 ms delay, and the Handler passes it to the listener and then
 * cancels the dialog. The cancel button and the forget-password link both go through
 * onViewClicked.
 */
package com.aldero.shop.app.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldero.shop.app.R;
import com.aldero.shop.app.utils.Utils;
import com.aldero.shop.app.widget.SecurityPasswordEditText;

import java.util.Observable;
import java.util.Observer;

//验证支付密码对话框
public class VerificationDialog extends Dialog {
    @BindView(R.id.etSecurityCode)
    SecurityPasswordEditText etSecurityCode;
    @BindView(R.id.btnForgetPwd)
    TextView btnForgetPwd;
    @BindView(R.id.lltDialogLayout)
    ConstraintLayout lltDialogLayout;
    @BindView(R.id.btnCancel)
    ImageView btnCancel;
    Activity activity;
    /**
     * May be null; in that case a completed password or a forget-password click does nothing and
     * the dialog stays open.
     */
    private OnPasswordListener onPasswordListener;
    public VerificationDialog(@NonNull Activity context, OnPasswordListener onPasswordListener) {
        super(context, R.style.dialog);
        this.activity = context;
        this.onPasswordListener = onPasswordListener;
        setContentView(R.layout.dialog_check_verification);
        ButterKnife.bind(this);
        // The cast requires the layout's parent to be a FrameLayout; on a 1080-pixel-wide screen
        // the dialog becomes 880 pixels wide.
        FrameLayout.LayoutParams lLayoutParams = (FrameLayout.LayoutParams) lltDialogLayout.getLayoutParams();
        lLayoutParams.width = Utils.getScreenWidth(activity) - 200;
        lLayoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        lltDialogLayout.setLayoutParams(lLayoutParams);//更改dialog布局
        // Each completion posts a new Message, and o.toString() assumes the observer's argument is
        // non-null.
        etSecurityCode.setCompleListener(new Observer() {
            @Override
            public void update(Observable observable, Object o) {
                Message message = new Message();
                message.obj = o.toString();
                handler.sendMessageDelayed(message, 500);
            }
        });
        // The back key closes the dialog, but touches outside it do not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (onPasswordListener != null) {
                onPasswordListener.onCompletePassword(msg.obj.toString());
                cancel();
            }
        }
    };

    public interface OnPasswordListener {
        void onForgetPwd();

        void onCompletePassword(String password);
    }

    @OnClick({R.id.btnCancel, R.id.btnForgetPwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                cancel();
                break;
            case R.id.btnForgetPwd:
                if (onPasswordListener != null) {
                    onPasswordListener.onForgetPwd();
                    cancel();
                }
                break;
        }
    }

    @Override
    public void setOnCancelListener(@Nullable DialogInterface.OnCancelListener listener) {
        // Clears the entered code each time a cancel listener is installed, not on every cancel.
        etSecurityCode.cleanCode();
        super.setOnCancelListener(listener);
    }
}
