/*
 * Shows a centered dialog that states the charge for a video and reports whether the user
 * confirms. setVideoDetail must be called before show; without it, initData dismisses the dialog
 * right away. Submit passes the video to the listener and then dismisses. Every dismissal,
 * including cancel and that early one, reports onSheetDismiss with the PAYMENT operation. show
 * first removes this fragment from the manager and swallows any exception from showing.
 */
package com.aldero.shop.app.widget;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldero.shop.app.R;
import com.aldero.shop.app.bean.VideoDetail;
import com.aldero.shop.app.fragment.video.RecommendFragment;

public class PaymentSheetWindow extends DialogFragment implements View.OnClickListener {

    private Button mSubmit;
    private Button cancel;
    private TextView payment;

    private View dialogView;

    /**
     * The video being paid for. It must be set before the view is created, and it is handed back
     * to the listener on submit.
     */
    private VideoDetail videoDetail;

    private LinearLayout mBottomSheet;

    private PaymentSheetListener mOnBottomSheetListener;

    public void setPaymentSheetListener(PaymentSheetListener mOnBottomSheetListener) {
        this.mOnBottomSheetListener = mOnBottomSheetListener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        int color = ContextCompat.getColor(getActivity(), android.R.color.transparent);
        Drawable drawable = new ColorDrawable(color);
        window.setBackgroundDrawable(drawable);
    }

    public void setVideoDetail(VideoDetail videoDetail) {
        this.videoDetail = videoDetail;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Outside taps do not close the dialog, so the buttons are the usual way out.
        getDialog().setCanceledOnTouchOutside(false);
        dialogView = inflater.inflate(R.layout.bottom_payment_sheet_window, container, false);
        mSubmit = (Button) dialogView.findViewById(R.id.submit);
        cancel = (Button) dialogView.findViewById(R.id.cancel);
        payment = (TextView) dialogView.findViewById(R.id.payment);
        initData();
        setListener();
        return dialogView;
    }

    protected void initData() {
        // Without a video there is nothing to charge, so the dialog is dismissed while its view is
        // still being built.
        if (videoDetail == null) {
            dismiss();
            return;
        }
        payment.setText("需支付" + videoDetail.getCharge() + "小蝌豆");
    }

    protected void setListener() {
        mSubmit.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            // paymentSheet runs before dismiss, so the listener always hears about the
            // confirmation before onSheetDismiss.
            case R.id.submit:
                if (mOnBottomSheetListener != null) {
                    mOnBottomSheetListener.paymentSheet(videoDetail);
                }
                dismiss();
                break;
        }
    }

    /**
     * Runs for every dismissal path, which gives the listener a single place to learn that the
     * payment step is over.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnBottomSheetListener != null) {
            mOnBottomSheetListener.onSheetDismiss(RecommendFragment.VIDEO_OPERA.PAYMENT);
        }
    }

    /**
     * Removing this fragment first clears an earlier instance before adding it again. Any
     * exception, such as one from committing after the activity's state is saved, is printed and
     * the dialog is not shown.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * paymentSheet reports the confirmed video, and onSheetDismiss reports that the dialog closed
     * for whatever reason.
     */
    public interface PaymentSheetListener {
        /**
         * 按钮点击
         */
        void paymentSheet(VideoDetail videoDetail);

        void onSheetDismiss(RecommendFragment.VIDEO_OPERA opera);
    }

}
