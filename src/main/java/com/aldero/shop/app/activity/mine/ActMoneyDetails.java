/*
 * Shows one balance or coin record passed in through the intent extras. "parameter_one" carries
 * the record and "parameter_two" says whether it is a coin record. Numeric types pick the label
 * text and decide whether the user-name and extract rows are visible. For balance records, amounts
 * are treated as hundredths: they are divided by 100 and rounded to two places. For coin records
 * the raw amount is shown. With a null record only the toolbar is set up.
 */
package com.aldero.shop.app.activity.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.BYActivity;
import com.aldero.shop.app.bean.MoneyDetails;
import com.aldero.shop.app.utils.ConvertUtil;
import com.aldero.shop.app.utils.Utils;
import com.aldero.shop.app.widget.ToolBarView;

public class ActMoneyDetails extends BYActivity {

    @BindView(R.id.tool_bar)
    ToolBarView toolBar;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvReturnNote)
    TextView tvReturnNote;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvExtract)
    TextView tvExtract;
    @BindView(R.id.rltUserName)
    RelativeLayout rltUserName;
    @BindView(R.id.rltExtract)
    RelativeLayout rltExtract;
    @BindView(R.id.tvTime)
    TextView tvTime;

    @Override
    public void initView() {
        super.initView();

        // The intent must carry an extras bundle; getExtras() returning null here would throw.
        MoneyDetails moneyDetails = getIntent().getExtras().getParcelable("parameter_one");
        // A missing "parameter_two" reads as false, so the record is treated as a balance record.
        boolean isCoin = getIntent().getExtras().getBoolean("parameter_two");

        toolBar.setTitleText("明细");
        toolBar.setImgBtnLeftIcon(R.mipmap.back_btn);
        toolBar.setOnLeftBtnClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        if (moneyDetails != null) {
            // Balance record: types 0 to 7 each set a label, and any other type keeps whatever
            // text the layout gives tvReturnNote.
            if (!isCoin) {
                if (moneyDetails.getType() == 0) {
                    tvReturnNote.setText("充值余额");
                } else if (moneyDetails.getType() == 1) {
                    tvReturnNote.setText("充值嘿啪币");
                } else if (moneyDetails.getType() == 2) {
                    tvReturnNote.setText("消费（购买商品）");
                } else if (moneyDetails.getType() == 3) {
                    tvReturnNote.setText("购买vip");
                } else if (moneyDetails.getType() == 4) {
                    tvReturnNote.setText("购买商品分成");
                } else if (moneyDetails.getType() == 5) {
                    tvReturnNote.setText("购买VIP分成");
                } else if (moneyDetails.getType() == 6) {
                    tvReturnNote.setText("商品代言收益");
                } else if (moneyDetails.getType() == 7) {
                    tvReturnNote.setText("购买活动");
                }
                // Types 4 and 5 show both extra rows; types 0 and 6 and all other types hide them.
                // All of them show an amount in the money field.
                if (moneyDetails.getType() == 0 || moneyDetails.getType() == 4 || moneyDetails.getType() == 5 || moneyDetails.getType() == 6) {
                    if (moneyDetails.getType() == 4 || moneyDetails.getType() == 5) {
                        rltUserName.setVisibility(View.VISIBLE);
                        rltExtract.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(moneyDetails.getName())) {
                            tvUserName.setText(moneyDetails.getName());
                        }
                        // For types 4 and 5, the extract row gets the record's own money and the
                        // main amount shows orderMoney. Example: money 250 and orderMoney 10000
                        // display as 2.50 extracted out of 100.00, if roundByScale keeps two
                        // places.
                        tvExtract.setText(ConvertUtil.roundByScale(((double) moneyDetails.getMoney()) / 100, 2));
                        tvMoney.setText(String.valueOf(ConvertUtil.roundByScale(((double) moneyDetails.getOrderMoney()) / 100, 2)));
                    } else {
                        rltExtract.setVisibility(View.GONE);
                        rltUserName.setVisibility(View.GONE);
                        tvMoney.setText(String.valueOf(ConvertUtil.roundByScale(((double) moneyDetails.getMoney()) / 100, 2)));
                    }
                } else {
                    rltUserName.setVisibility(View.GONE);
                    rltExtract.setVisibility(View.GONE);
                    tvMoney.setText(String.valueOf(ConvertUtil.roundByScale(((double) moneyDetails.getMoney()) / 100, 2)));
                }
            } else {
                // Coin record: types 0 to 4 set a label, and any other type clears the label to an
                // empty string.
                if (moneyDetails.getType() == 0) {
                    tvReturnNote.setText("充值");
                } else if (moneyDetails.getType() == 1) {
                    tvReturnNote.setText("打赏");
                } else if (moneyDetails.getType() == 2) {
                    tvReturnNote.setText("查看收费视频");
                } else if (moneyDetails.getType() == 3) {
                    tvReturnNote.setText("嘿啪币提现");
                } else if (moneyDetails.getType() == 4) {
                    tvReturnNote.setText("嘿啪币收益");
                } else {
                    tvReturnNote.setText("");
                }
                rltUserName.setVisibility(View.GONE);
                rltExtract.setVisibility(View.GONE);
                // Coin amounts are shown as the raw value, not divided by 100.
                tvMoney.setText(String.valueOf(moneyDetails.getMoney()));
            }

            // This runs for every type and sets tvUserName's visibility from the name alone, after
            // the row visibility above has been set.
            if (!TextUtils.isEmpty(moneyDetails.getName())) {
                tvUserName.setVisibility(View.VISIBLE);
                tvUserName.setText(moneyDetails.getName());
            } else {
                tvUserName.setVisibility(View.GONE);
            }

            // create_time is formatted by Utils.formatTimeYMD.
            tvTime.setText(Utils.formatTimeYMD(moneyDetails.getCreate_time()));
        }
    }


    @Override
    public int bindLayout() {
        return R.layout.act_money_details;
    }
}
