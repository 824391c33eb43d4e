/*
 * Lets the user edit one profile field (age, phone, nickname or WeChat account) or top up their
 * balance, depending on the EditType passed to gotoOnlyEditView. initView reads the cached
 * UserInfo, sets up the toolbar and input for that type, and wires the right button. Profile edits
 * go to updateUserInfo, which posts the field, updates the cached UserInfo and returns the new
 * value to the caller. Top-ups open DialogPayType, then recharge fetches payment data and hands it
 * to WeChat Pay or Alipay. Both payment paths end in reSetMoney, which adds the amount to the
 * cached balance before the activity finishes with RESULT_OK.
 */
package com.aldero.shop.app.activity.mine;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.BYActivity;
import com.mivemex.app.App;
import com.aldero.shop.app.bean.Coupon;
import com.aldero.shop.app.bean.EditType;
import com.aldero.shop.app.bean.PayType;
import com.aldero.shop.app.bean.UserInfo;
import com.aldero.shop.app.bean.UserInfoEvent;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.aldero.shop.app.http.Urls;
import com.aldero.shop.app.im.DemoHelper;
import com.aldero.shop.app.pay.alipay.AliPayListener;
import com.aldero.shop.app.pay.alipay.AliPayUtils;
import com.aldero.shop.app.pay.wachatpay.WaChatPayBean;
import com.aldero.shop.app.pay.wachatpay.WaChatPayUtils;
import com.aldero.shop.app.utils.Constant;
import com.aldero.shop.app.view.DialogPayType;
import com.aldero.shop.app.widget.ToolBarView;
import com.hyphenate.chat.EMClient;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import org.greenrobot.eventbus.EventBus;

/**
 * 仅仅是编辑的界面，有返回当前编辑的值
 */
public class ActEditUseInfoOnlyEditView extends BYActivity {

    /**
     * Read from the "parameter_one" extra near the end of initView; the button listeners read it
     * only when tapped, so by then it holds the final type.
     */
    private EditType editType;
    /**
     * Cached profile loaded in initView; it can be null in recharge mode, where the screen stays
     * open even without a stored profile.
     */
    private UserInfo mUserInfo;

    /**
     * Uses request code 1, so the caller gets result_info and result_type in onActivityResult
     * after a profile save, or a bare RESULT_OK after a top-up.
     */
    public static void gotoOnlyEditView(Activity activity, EditType editType) {
        Intent intent = new Intent(activity, ActEditUseInfoOnlyEditView.class);
        intent.putExtra("parameter_one", editType);
        activity.startActivityForResult(intent, 1);
    }

    @BindView(R.id.tool_bar)
    ToolBarView toolBar;


    @BindView(R.id.etContent)
    EditText etContent;

    @Override
    public void initView() {
        super.initView();

        mUserInfo = new UserInfo().readObject();

        if (mUserInfo == null) {
            App.getApplication().startLogin();
            ToastUtils.showShort("未获取到用户信息，请重新登录");
            // The extra is read directly because editType is not assigned until later in this
            // method. Recharge mode carries on without a profile, while every other mode closes
            // after prompting login, since the branches below read fields from mUserInfo.
            if (getIntent().getSerializableExtra("parameter_one") != EditType.EDIT_RECHARGE) {
                finish();
                return;
            }
        }

        toolBar.setImgBtnLeftIcon(R.mipmap.back_btn);
        toolBar.setOnLeftBtnClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });

        // Default label for the profile modes; recharge mode replaces it further down.
        toolBar.setTextRight("保存");
        toolBar.setOnRightBtnClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The four profile types share one path, and the trimmed text becomes the new
                // value.
                if (editType == EditType.EDIT_AGE || editType == EditType.EDIT_PHONE || editType == EditType.EDIT_USER_NAME || editType == EditType.EDIT_WE_CHAT) {
                    // 编辑界面
                    String s = etContent.getText().toString().trim();
                    if (TextUtils.isEmpty(s)) {
                        ToastUtils.showShort("请输入内容");
                        return;
                    }
                    updateUserInfo(s);

                } else if (editType == EditType.EDIT_RECHARGE) {
                    // 充值
                    final String content = etContent.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.showShort("请输入充值金额");
                        return;
                    }

                    // The typed amount is multiplied by 100 before it goes to the dialog, so
                    // typing 50 passes 5000.
                    dialogPayType = new DialogPayType(ActEditUseInfoOnlyEditView.this, (int) (Double.valueOf(content) * 100), false, false, new DialogPayType.PayTypeListener() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onSubmit(PayType payType, Coupon coupon, int totalPrice) {

                            if (dialogPayType != null && dialogPayType.isShowing()) {
                                dialogPayType.cancel();
                            }

                            // The amount sent is worked out again from the typed text in the same
                            // way, not from the coupon or totalPrice arguments, so 50 is sent as
                            // the string "5000".
                            recharge(String.valueOf("" + (int) (Double.valueOf(content) * 100)), payType);

                        }

                        @Override
                        public void onCoupon() {

                        }

                    });
                    dialogPayType.show();


                }
            }
        });

        // Assigned after the listeners are set, which is fine because they read editType only when
        // tapped.
        editType = (EditType) getIntent().getSerializableExtra("parameter_one");

        // Each profile type fills the field from the cached profile and picks a matching keyboard.
        if (editType == EditType.EDIT_AGE) {
            toolBar.setTitleText("年龄");
            etContent.setHint("请输入您的年龄");
            etContent.setText(String.valueOf(mUserInfo.getAge()));
            etContent.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (editType == EditType.EDIT_PHONE) {
            toolBar.setTitleText("联系方式");
            etContent.setHint("输入手机号");
            etContent.setText(mUserInfo.getPhone());
            etContent.setInputType(InputType.TYPE_CLASS_PHONE);
        } else if (editType == EditType.EDIT_USER_NAME) {
            toolBar.setTitleText("修改昵称");
            etContent.setHint("输入昵称");
            etContent.setText(mUserInfo.getName());
            etContent.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (editType == EditType.EDIT_WE_CHAT) {
            toolBar.setTitleText("微信号");
            etContent.setHint("输入微信号");
            etContent.setText(mUserInfo.getWx_account());
            etContent.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (editType == EditType.EDIT_RECHARGE) {
            // Only recharge mode creates and registers the local receiver, which is why onDestroy
            // checks it for null before unregistering.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Constant.PAY_SUCCESS_ACCTION);
            paySuccessBroadcast = new PaySuccessBroadcast();
            LocalBroadcastManager.getInstance(this).registerReceiver(paySuccessBroadcast, intentFilter);
            toolBar.setTextRight("确定");
            toolBar.setTitleText("充值");
            etContent.setHint("输入充值金额");

            // Both this key listener and the number input type accept only digits, so no decimal
            // point or sign can be typed and Double.valueOf on save sees a whole number. Empty
            // text is rejected before that.
            etContent.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
            etContent.setInputType(InputType.TYPE_CLASS_NUMBER);

            etContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s != null) {
                        // Drops one leading zero whenever the text is longer than one character.
                        // Because setText runs this watcher again, "007" becomes "07" and then
                        // "7", while a lone "0" stays. setSelection then moves the cursor back to
                        // the end.
                        if (s != null && s.toString().length() > 1 && s.toString().startsWith("0")) {
                            etContent.setText(s.toString().substring(1, s.toString().length()));
                            etContent.setSelection(etContent.getText().toString().trim().length());
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null in every non-recharge mode, since the receiver is only created there.
        if (paySuccessBroadcast != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(paySuccessBroadcast);
        }
    }

    /**
     * Sends one profile field to the server under the key that matches editType, and on success
     * copies the change into the cached UserInfo.
     */
    private void updateUserInfo(final String info) {
        // mParameter is shared by this activity's requests, so it is emptied first to drop keys
        // left from an earlier call.
        mParameter.clear();
        if (editType == EditType.EDIT_AGE) {
            mParameter.put("age", info);
        } else if (editType == EditType.EDIT_PHONE) {
            mParameter.put("phone", info);
        } else if (editType == EditType.EDIT_USER_NAME) {
            mParameter.put("name", info);
        } else if (editType == EditType.EDIT_WE_CHAT) {
            mParameter.put("wxAccount", info);
        }

        PostRequest<LzyResponse<String>> post = OkGo.<LzyResponse<String>>post(Urls.PERSON_UPT_USER_INFO)
                .tag(this)
                .params(mParameter);

        post.execute(new DialogCallback<LzyResponse<String>>(this, true) {

            @Override
            public void onSuccess(Response<LzyResponse<String>> response) {
                super.onSuccess(response);

                ToastUtils.showShort("保存成功");

                // Reads a fresh copy of the stored profile rather than using mUserInfo, and saves
                // it back with only the edited field changed.
                UserInfo userInfo = new UserInfo().readObject();
                if (userInfo != null) {
                    if (editType == EditType.EDIT_AGE) {
                        userInfo.setAge(info);
                    } else if (editType == EditType.EDIT_PHONE) {
                        userInfo.setPhone(info);
                    } else if (editType == EditType.EDIT_USER_NAME) {
                        userInfo.setName(info);

                        // A nickname change is also pushed to the chat SDK's current-user nick.
                        // The helper's name is then set from the stored "nick_name" preference,
                        // which this method does not write.
                        EMClient.getInstance().updateCurrentUserNick(info);
                        DemoHelper.getInstance().setCurrentUserName(SPUtils.getInstance().getString("nick_name", ""));

                    } else if (editType == EditType.EDIT_WE_CHAT) {
                        userInfo.setWx_account(info);
                    }
                    userInfo.saveObject();
                }

                // Notifies EventBus subscribers that the profile changed.
                EventBus.getDefault().post(new UserInfoEvent());

                // The caller receives the new value and the field it belongs to.
                Intent intent = new Intent();
                intent.putExtra("result_info", info);
                intent.putExtra("result_type", editType);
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

    @Override
    public int bindLayout() {
        return R.layout.act_only_edit_view;
    }

    /**
     * 充值
     */
    private void recharge(String money, final PayType payType) {

        // Asks the server for payment parameters for a top-up. money is already multiplied by 100
        // (for example "5000"), and "type" is always "0" here.
        mParameter.clear();
        mParameter.put("payType", payType.getPayType());
        mParameter.put("money", money);
        mParameter.put("type", String.valueOf("0"));

        PostRequest<LzyResponse<String>> post = OkGo.<LzyResponse<String>>post(Urls.ORDER_PAY_MONEY)
                .tag(this)
                .params(mParameter);
        post.execute(new DialogCallback<LzyResponse<String>>(this, true) {

            @Override
            public void onSuccess(Response<LzyResponse<String>> response) {
                super.onSuccess(response);

                // For WeChat Pay the response data is parsed as JSON into WaChatPayBean; for
                // Alipay it is passed on unchanged. WeChat completion arrives later through
                // PaySuccessBroadcast, and Alipay completion through the listener in aliPay.
                if (payType == PayType.WA_CHAT_PAY) {
                    WaChatPayBean waChatPayBean = new Gson().fromJson(response.body().getData(), WaChatPayBean.class);
                    // 微信支付
                    WaChatPayUtils.waChatPay(ActEditUseInfoOnlyEditView.this, waChatPayBean);
                } else if (payType == PayType.A_LI_PAY) {
                    aliPay(response.body().getData());
                }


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
     * Only onSuccess credits the balance and closes the screen; failure and cancel leave it open
     * so the user can try again.
     */
    private void aliPay(String data) {
        AliPayUtils.payV2(ActEditUseInfoOnlyEditView.this, data, new AliPayListener() {
            @Override
            public void onSuccess() {
                ToastUtils.showShort("支付成功");
                reSetMoney();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFile() {
                ToastUtils.showShort("支付失败");
            }

            @Override
            public void onCancel() {
                ToastUtils.showShort("支付取消");
            }
        });
    }


    /**
     * Kept as a field so onSubmit can dismiss the dialog it belongs to.
     */
    private DialogPayType dialogPayType;

    /**
     * Adds the typed amount times 100 to the cached balance, so a balance of 1000 plus a typed 50
     * becomes 6000. It reads etContent at call time, so it relies on the field still holding the
     * paid amount. Nothing changes when the field is empty or no profile is stored.
     */
    private void reSetMoney() {
        final String content = etContent.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            UserInfo userInfo = new UserInfo().readObject();
            if (userInfo != null) {
                // Only recharge mode changes the balance; in other modes the profile is saved back
                // unchanged.
                if (editType == EditType.EDIT_RECHARGE) {
                    userInfo.setMoney(userInfo.getMoney() + Double.valueOf(content) * 100);
                }
                userInfo.saveObject();
            }
        }
    }

    // 支付成功广播接收器
    private PaySuccessBroadcast paySuccessBroadcast;

    /**
     * Listens for Constant.PAY_SUCCESS_ACCTION, registered only in recharge mode. On receipt it
     * credits the cached balance, shows a toast and finishes with RESULT_OK, the same ending as
     * the Alipay path.
     */
    private class PaySuccessBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            reSetMoney();
            ToastUtils.showShort("微信充值成功");
            ActEditUseInfoOnlyEditView.this.setResult(RESULT_OK);
            finish();
        }
    }

}
