/*
 * Runs a withdrawal screen with two modes, chosen by the serializable "edit_type" extra: cash
 * withdrawal (EditType.EDIT_WITHDRAW) and a second mode for the in-app coin, whose hint asks for
 * multiples of ten. initView sets the hints for the mode and then starts two GET requests; their
 * callbacks fill the balance notice and the service-charge note. The toolbar's right button checks
 * the input and calls withdrawMoney, which reads the mode and payType. payType changes only when a
 * radio button is clicked through onViewClicked. Requests reuse the mParameter map inherited from
 * BYActivity.
 */
package com.aldero.shop.app.activity.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.BYActivity;
import com.aldero.shop.app.bean.EditType;
import com.aldero.shop.app.bean.HetPaSystemConfig;
import com.aldero.shop.app.bean.Money;
import com.aldero.shop.app.bean.PayType;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.aldero.shop.app.http.Urls;
import com.aldero.shop.app.utils.ConvertUtil;
import com.aldero.shop.app.widget.ToolBarView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

/**
 * 描  述： 提现
 */
public class ActWithdraw extends BYActivity {

    @BindView(R.id.tool_bar)
    ToolBarView toolBar;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.tvNotice)
    TextView  tvNotice;
    @BindView(R.id.tvServiceCharge)
    TextView  tvServiceCharge;
    @BindView(R.id.btnWaChatPay)
    RadioButton  btnWaChatPay;
    @BindView(R.id.btnALiPay)
    RadioButton  btnALiPay;

    /**
     * 编辑的类型
     */
    private EditType mEditType;


    /**
     * 支付类型，默认是微信支付
     */
    private PayType payType = PayType.WA_CHAT_PAY;

    @Override
    public int bindLayout() {
        return R.layout.act_withdraw;
    }

    @Override
    public void initView() {

        super.initView();
        // When the intent has no extras, mEditType stays null: no hint or notice is set, the
        // balance and config callbacks write nothing mode-specific, and the submit button does
        // nothing.
        if (getIntent().getExtras() != null) {
            mEditType = (EditType) getIntent().getExtras().getSerializable("edit_type");
        }

        if (mEditType != null) {
            if (mEditType == EditType.EDIT_WITHDRAW) {
                etContent.setHint("请输入提现金额");
                tvNotice.setText("");

            } else {
                etContent.setHint("请输入提现嘿啪币，为10的整数倍");
                tvNotice.setText("嘿啪币：10个等于1元");
            }
        }

        // The service-charge note starts empty and is filled only if getSystemConfig succeeds with
        // a mode set.
        tvServiceCharge.setText("");

        // Both requests are asynchronous, and their callbacks may overwrite the hint and notice
        // set just above.
        getMyMoney();

        toolBar.setImgBtnLeftIcon(R.mipmap.back_btn);
        toolBar.setOnLeftBtnClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        toolBar.setTitleText("提现");
        toolBar.setTextRight("提交");
        toolBar.setOnRightBtnClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The two branches differ only in the type code passed to withdrawMoney, "0" for
                // cash and "1" otherwise.
                if (mEditType != null) {
                    if (mEditType == EditType.EDIT_WITHDRAW) {


                        String money = etContent.getText().toString().trim();

                        if (TextUtils.isEmpty(money)) {
                            ToastUtils.showShort("请输入提现金额");
                            return;
                        }

                        // This checks the radio buttons' visual state, while the request sends the
                        // payType field, which starts as WA_CHAT_PAY and changes only in
                        // onViewClicked.
                        if (!btnWaChatPay.isChecked() && !btnALiPay.isChecked()) {
                            ToastUtils.showShort("请选择体现到那个平台");
                            return;
                        }


                        withdrawMoney("0", money);

                    } else {

                        String content = etContent.getText().toString().trim();

                        if (TextUtils.isEmpty(content)) {
                            ToastUtils.showShort("请输入提现金额");
                            return;
                        }

                        if (!btnWaChatPay.isChecked() && !btnALiPay.isChecked()) {
                            ToastUtils.showShort("请选择体现到那个平台");
                            return;
                        }

                        withdrawMoney("1", content);
                    }
                }
            }
        });

        getSystemConfig();
    }



    /**
     * Both radio buttons reach this handler through the binding class, and the clicked view's id
     * picks the PayType that later requests send.
     */
    @OnClick({R.id.btnWaChatPay, R.id.btnALiPay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnWaChatPay: // 微信

                payType = PayType.WA_CHAT_PAY;
                break;
            case R.id.btnALiPay: // 支付宝
                payType = PayType.A_LI_PAY;
                break;
        }
    }


    private void withdrawMoney(String status, String money) {

        // The map is cleared first, so keys left over from another request on this screen are not
        // sent again.
        mParameter.clear();
        mParameter.put("type", status);
        int namberMoney;
        try {
            // Only whole numbers get past here: "12.5" or "abc" shows a toast and sends no
            // request.
            namberMoney = Integer.valueOf(money);
        } catch (NumberFormatException e) {
            ToastUtils.showShort("请输入正确的整数金额");
            return;
        }
        // The amount is sent scaled by 100, e.g. input "25" becomes "2500", and the balance
        // display divides by the same factor.
        mParameter.put("money", String.valueOf(namberMoney * 100));
        // The method's status argument goes out as "type", and the pay method goes out as
        // "status".
        mParameter.put("status", payType.getPayType());

        // Tagging with the activity lets OkGo requests be cancelled by this tag.
        OkGo.<LzyResponse<String>>get(Urls.PERSON_WITHDRAW_MONEY)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse<String>>(this, true) {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        super.onSuccess(response);
                        // Only success gets its own feedback here; onError and onFinish add
                        // nothing beyond DialogCallback.
                        ToastUtils.showShort("提现成功");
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


    private void getMyMoney() {
        OkGo.<LzyResponse<Money>>get(Urls.PERSON_MY_MONEY)
                .tag(this)
                .execute(new DialogCallback<LzyResponse<Money>>(this, false) {
                    @Override
                    public void onSuccess(Response<LzyResponse<Money>> response) {
                        super.onSuccess(response);
                        // Each level of the response is null-checked, so a missing body or data
                        // leaves the notice as it was.
                        if (response != null && response.body() != null && response.body().getData() != null) {
                            if (mEditType != null) {
                                if (mEditType == EditType.EDIT_WITHDRAW) {

                                    // The balance is divided by 100 to undo the scaling used in
                                    // withdrawMoney and then rounded to two places, e.g. 12345
                                    // shows as 123.45.
                                    double allMoney = response.body().getData().getMoney();
                                    tvNotice.setText(String.valueOf("可提金额"
                                            + ConvertUtil.roundByScale(allMoney / 100, 2) + "元"));

                                } else {
                                    // In coin mode the balance is not shown, and the notice only
                                    // restates the exchange rule.
                                    tvNotice.setText(String.valueOf("嘿啪币：10个等于1元"));
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<Money>> response) {
                        super.onError(response);

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    private void getSystemConfig() {
        OkGo.<LzyResponse<HetPaSystemConfig>>get(Urls.SYSTEM_GET_SYSTEM_CONFIG)
                .tag(this)
                .execute(new DialogCallback<LzyResponse<HetPaSystemConfig>>(this, false) {
                    @Override
                    public void onSuccess(Response<LzyResponse<HetPaSystemConfig>> response) {
                        super.onSuccess(response);

                        // Unlike getMyMoney, this callback reads the body and data without null
                        // checks.
                        HetPaSystemConfig hetPaSystemConfig = response.body().getData();

                        if (mEditType != null) {
                            if (mEditType == EditType.EDIT_WITHDRAW) {
                                etContent.setHint("请输入提现金额");
                                // mix_charge is converted to an integer and scaled by 100 like the
                                // balance, e.g. 500 reads as 5 yuan in the note, followed by the
                                // withdraw_charge percentage.
                                double chargeValue = Integer.valueOf(hetPaSystemConfig.getMix_charge());
                                tvServiceCharge.setText(String.valueOf("注：" + ConvertUtil.roundByScale(chargeValue / 100, 2) + "元以内将收取" + hetPaSystemConfig.getWithdraw_charge() + "%的手续费"));
                            } else {
                                etContent.setHint("请输入提现嘿啪币，为10的整数倍");
                                tvNotice.setText("嘿啪币：10个等于1元");
                                // Coin mode shows cost_withdraw as its percentage and resets the
                                // hint and notice in case the balance callback already changed
                                // them.
                                tvServiceCharge.setText(String.valueOf("注：将提取" + hetPaSystemConfig.getCost_withdraw() + "%的手续费"));

                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<HetPaSystemConfig>> response) {
                        super.onError(response);

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

}
