/*
 * Lists coupons that can be claimed and lets the user claim one from its row or redeem a typed
 * code. initMode creates the coupon and code lists and requests the coupon center data, and
 * initRcvView binds that same coupon list to CouponsAdapter. Both claim paths put a single code
 * into covertCodes and call requestCovertCoupon, and onCouponCoverSuccess then marks the row named
 * by selectPosition as claimed. selectPosition links a tap to its later callback: a row tap sets
 * it to the row index, and a typed code sets it to -1.
 */
package com.aldero.shop.app.ui.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.aldero.shop.app.R;
import com.aldero.shop.app.adapters.decoration.RecycleViewDecoration;
import com.aldero.shop.app.adapters.my.CouponsAdapter;
import com.aldero.shop.app.base.BaseActivity;
import com.aldero.shop.app.controller.my.impl.CouponModeImpl;
import com.aldero.shop.app.controller.my.interfaces.ICouponListener;
import com.aldero.shop.app.controller.my.mode.CouponMode;
import com.mivemex.base.entity.Coupon;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券 领取 兑换 页面
 */
public class CouponCenterActivity extends BaseActivity implements ICouponListener {

    private SwipeRecyclerView swipeRcvCoupons;
    private CouponsAdapter myCouponAdapter;
    private List<Coupon> coupons;
    /**
     * Row of the last tv_get tap, or -1 after a typed code. onCouponCoverSuccess reads it to
     * decide which row, if any, to mark.
     */
    private int selectPosition;
    private CouponMode couponMode;
    /**
     * Reused for every redeem request and cleared first, so each request carries exactly one code.
     */
    private List<String> covertCodes;
    EditText et_input;
    TextView tv_confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_center);
        bindView(getWindow().getDecorView());
        //业务：
        initTitle();
        // initMode has to run before initRcvView because the adapter is built on the coupons list
        // that initMode creates. Reversed, the adapter would be given null.
        initMode();
        initRcvView();
    }

    private void initTitle() {
        setTitle("领劵中心");
        setRightTxtListener("我的优惠券", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             startActivity(MyCouponActivity.class);
            }
        });
    }

    private void initMode() {
        covertCodes=new ArrayList<>();
        coupons=new ArrayList<>();
        couponMode=new CouponModeImpl(this);
        couponMode.requestCouponCenter(this);
    }

    private void initRcvView() {
        myCouponAdapter=new CouponsAdapter(coupons);
        swipeRcvCoupons.setLayoutManager(new LinearLayoutManager(mContext));
        swipeRcvCoupons.addItemDecoration(new RecycleViewDecoration(mContext, 0,20, mContext.getResources().getColor(R.color.color_ebebeb)));
        swipeRcvCoupons.setAdapter(myCouponAdapter);
        // Only taps on each row's tv_get child reach the listener below.
        myCouponAdapter.addChildClickViewIds(R.id.tv_get);//领取
        myCouponAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                selectPosition=position;
                Coupon coupon=coupons.get(position);
                // An already claimed coupon sends no request, although selectPosition has still
                // been updated to its row.
                if (!coupon.getClaim()){
                    String convertCode=coupon.getCode();
                    addCovertCode(convertCode);
                }
            }
        });

    }

    /**
     * Shares covertCodes with the typed-code path, so clearing first keeps a previous code from
     * being sent again.
     */
    private void addCovertCode(String code) {
        covertCodes.clear();
        covertCodes.add(code);
        couponMode.requestCovertCoupon(covertCodes,CouponCenterActivity.this);
    }

    private void bindView(View mContentView) {
        swipeRcvCoupons = mContentView.findViewById(R.id.swipe_rcv_coupons);
        et_input = mContentView.findViewById(R.id.et_input);
        tv_confirm=mContentView.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //兑换
                String covertCode=et_input.getText().toString().trim();
                // The text is trimmed before the check, so an empty or whitespace-only entry sends
                // nothing and leaves selectPosition as it was.
                if (!TextUtils.isEmpty(covertCode)){
                    selectPosition=-1;
                    covertCodes.clear();
                    covertCodes.add(covertCode);
                    couponMode.requestCovertCoupon(covertCodes,CouponCenterActivity.this);
                }
            }
        });

    }

    //可忽略
    @Override
    public void onMyCouponSuccess(List<Coupon> myCoupon) {

    }

    @Override
    public void onCouponCenterSuccess(List<Coupon> allCoupon) {//领券
       // Rows are appended to any already shown. A null or empty result leaves the list unchanged.
       if (allCoupon!=null&&allCoupon.size()>0){
           coupons.addAll(allCoupon);
           myCouponAdapter.notifyDataSetChanged();
       }
    }

    @Override
    public void onCouponCoverSuccess() {//兑换
        ToastUtils.showShort("领取成功");
        // Updates the row recorded in selectPosition when a tv_get tap on a row set it; a typed
        // code leaves no row to update.
        if (selectPosition>=0&&selectPosition<coupons.size()){
            Coupon click=coupons.get(selectPosition);
            click.setClaim(true);
            myCouponAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFail(String msg) {
        ToastUtils.showShort(msg);
    }


}
