/*
 * Shows a bottom payment sheet for an amount given in cents and lets the user choose a pay type
 * and, when offered, a coupon. Radio buttons set mPayType through onCheckedChanged. A caller
 * answers onCoupon by choosing a coupon and passing it to setCurrentCoupon, which works out how
 * many copies apply and updates the labels and mUseCount. Submit reports the pay type, coupon and
 * use count to the PayTypeListener without closing the sheet; the close image reports onCancel and
 * cancels the sheet.
 */
package com.aldero.shop.app.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.aldero.shop.app.R;
import com.aldero.shop.app.bean.Coupon;
import com.aldero.shop.app.bean.PayType;
import com.aldero.shop.app.utils.ConvertUtil;
import com.aldero.shop.app.utils.Utils;

public class DialogPayType extends Dialog implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.imgClose)
    ImageView imgClose;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.btnCoupon)
    TextView btnCoupon;
    @BindView(R.id.btnWaChatPay)
    RadioButton btnWaChatPay;
    @BindView(R.id.btnALiPay)
    RadioButton btnALiPay;
    @BindView(R.id.btnWalletPay)
    RadioButton btnWalletPay;
    @BindView(R.id.btnSubmit)
    TextView btnSubmit;
    @BindView(R.id.tvPayStr)
    TextView tvPayStr;
    @BindView(R.id.rltCoupon)
    RelativeLayout rltCoupon;
    private PayTypeListener mPayTypeListener;
    /**
     * Written only by onCheckedChanged; the constructor's check of the WeChat button makes it
     * WA_CHAT_PAY from the start.
     */
    private PayType mPayType;
    /**
     * Order amount in cents; for example, 12345 is shown as 123.45.
     */
    private int mCurrentAmount;
    private Coupon mCoupon;
    /**
     * Number of copies of mCoupon that apply, 0 when none apply; passed to onSubmit.
     */
    private int mUseCount=0;

    public DialogPayType(@NonNull Context context, int amount, boolean hasCoupon, boolean isWallet, PayTypeListener payTypeListener) {
        super(context, R.style.dialog);
        this.setContentView(R.layout.dialog_pay_type);
        ButterKnife.bind(this);
        mPayTypeListener = payTypeListener;
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = Utils.getScreenWidth((Activity) context);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.dialog_animation);
        window.setGravity(Gravity.BOTTOM);
        mCurrentAmount = amount;
        // The amount is in cents, so 12345 / 100 gives 123.45, rounded to two places by
        // ConvertUtil.roundByScale.
        tvPrice.setText(ConvertUtil.roundByScale((double) amount / 100, 2));
        btnSubmit.setText("确认支付" + ConvertUtil.roundByScale((double) amount / 100, 2) + "元");
        btnWaChatPay.setOnCheckedChangeListener(this);
        btnALiPay.setOnCheckedChangeListener(this);
        btnWalletPay.setOnCheckedChangeListener(this);
        // Checking after the listeners are attached fires onCheckedChanged, so mPayType starts as
        // WA_CHAT_PAY; if this were checked before the listeners were attached, mPayType would
        // stay null until the user picked a button.
        btnWaChatPay.setChecked(true);
        if (hasCoupon) {
            rltCoupon.setVisibility(View.VISIBLE);
        } else {
            rltCoupon.setVisibility(View.GONE);
        }
        if (isWallet) {
            btnWalletPay.setVisibility(View.VISIBLE);
        } else {
            btnWalletPay.setVisibility(View.GONE);
        }
        // The "actual payment" label is used only when neither the coupon row nor the wallet
        // option is shown.
        if (!hasCoupon&&!isWallet){
            tvPayStr.setText("实际支付");
        }
        else{
            tvPayStr.setText("支付");
        }
    }


    @OnClick({R.id.imgClose, R.id.btnCoupon, R.id.btnSubmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgClose:
                if (mPayTypeListener != null) {
                    mPayTypeListener.onCancel();
                }
                cancel();
                break;
            case R.id.btnCoupon:
                if (mPayTypeListener != null) {
                    // The sheet stays open so the caller can hand back the chosen coupon through
                    // setCurrentCoupon.
                    mPayTypeListener.onCoupon();
                }
                break;
            case R.id.btnSubmit:
                if (mPayTypeListener != null) {
                    // The sheet is not closed here; the caller decides what happens after it
                    // handles the payment.
                    mPayTypeListener.onSubmit(mPayType,mCoupon,mUseCount);
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecked events are ignored, so mPayType holds the last button that became checked.
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.btnALiPay:
                    mPayType = PayType.A_LI_PAY;
                    break;
                case R.id.btnWaChatPay:
                    mPayType = PayType.WA_CHAT_PAY;
                    break;
                case R.id.btnWalletPay:
                    mPayType = PayType.WALLET_PAY;
                    break;
            }
        }
    }

    /**
     * Passing null clears the coupon. A non-null coupon is stored in mCoupon even when it can't be
     * applied; in that case mUseCount 0 tells onSubmit so.
     */
    public void setCurrentCoupon(Coupon couponParam) {
        mCoupon=couponParam;
        if (couponParam != null) {
            // Integer division counts how many spending thresholds the amount covers, e.g. 25000 /
            // 10000 = 2; getCanUseMoney must not be 0 or this throws ArithmeticException.
            int useCount = mCurrentAmount / couponParam.getCanUseMoney();
            if (useCount>0) {
                // Capped at the coupon's count. With amount 25000, threshold 10000, saving 1000
                // and count 1, useCount 2 exceeds 1, so submit shows 240.00 (25000 - 1000) and
                // mUseCount becomes 1.
                if (useCount > couponParam.getCount()) {//可使用张数大于上限
                    btnCoupon.setText("已选中：满" + ConvertUtil.roundByScale((double) (couponParam.getCanUseMoney() * couponParam.getCount()) / 100, 0) + "省" + ConvertUtil.roundByScale((double) (couponParam.getMoney() * couponParam.getCount()) / 100, 0));
                    btnSubmit.setText("确认支付" + ConvertUtil.roundByScale((double) (mCurrentAmount - couponParam.getMoney() * couponParam.getCount()) / 100, 2) + "元");
                    mUseCount=couponParam.getCount();
                } else {
                    // With count 3 the same amount uses 2 copies: 25000 - 2 * 1000 = 23000, shown
                    // as 230.00, and the coupon label shows spend 200, save 20.
                    btnSubmit.setText("确认支付" + ConvertUtil.roundByScale((double) (mCurrentAmount - couponParam.getMoney() * useCount) / 100, 2) + "元");
                    btnCoupon.setText("已选中：满" + ConvertUtil.roundByScale((double) (couponParam.getCanUseMoney() * useCount) / 100, 0) + "省" + ConvertUtil.roundByScale((double) (couponParam.getMoney() * useCount) / 100, 0));
                    mUseCount=useCount;
                }
            } else {
                // The amount is below one threshold, so the full price is shown and nothing is
                // deducted, though mCoupon keeps the coupon.
                ToastUtils.showShort("没有达到可使用条件");
                btnCoupon.setText("可用");
                btnSubmit.setText("确认支付" + ConvertUtil.roundByScale((double) mCurrentAmount / 100, 2) + "元");
                mUseCount=0;
            }
        } else {
            btnCoupon.setText("可用");
            // No other branch changes tvPrice, so it always shows the undiscounted amount.
            tvPrice.setText(ConvertUtil.roundByScale((double) mCurrentAmount / 100, 2));
            btnSubmit.setText("确认支付" + ConvertUtil.roundByScale((double) mCurrentAmount / 100, 2) + "元");
            mUseCount=0;
        }


    }

    public interface PayTypeListener {
        /**
         * currentCoupon can be non-null with useCount 0 when the amount did not reach the coupon's
         * threshold.
         */
        void onSubmit(PayType payType, Coupon currentCoupon,int useCount);

        void onCoupon();

        void onCancel();
    }
}
