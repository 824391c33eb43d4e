/*
 * Shows a list of coupons, with a row background chosen by the coupon type given to the
 * constructor. onBindViewHolder turns the stored amounts into whole numbers for display, writes
 * the expiry date or a fixed long-term text, and shows the coupon count. The same type applies to
 * every row, and the list is read by reference, not copied.
 */
package com.aldero.shop.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aldero.shop.app.R;
import com.aldero.shop.app.bean.Coupon;
import com.aldero.shop.app.utils.ConvertUtil;
import com.aldero.shop.app.utils.Utils;

import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.MViewHolder> {

    private Context context;
    private List<Coupon> couponList;
    /**
     * 0 selects the unused-coupon background; any other value selects the used-coupon background.
     */
    private int mCouponType;

    public CouponAdapter(Context context, List<Coupon> couponList, int couponType) {
        this.context = context;
        this.mCouponType = couponType;
        this.couponList = couponList;
    }

    @NonNull
    @Override
    public MViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MViewHolder(LayoutInflater.from(context).inflate(R.layout.item_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MViewHolder holder, int position) {
        if (mCouponType == 0) {
            holder.layoutBg.setBackgroundResource(R.drawable.ic_coupon_bg_un_use);
        } else {
            holder.layoutBg.setBackgroundResource(R.drawable.ic_coupon_bg_used);
        }

        // Reads the holder's adapter position instead of the position argument; during a normal
        // bind the two are equal.
        Coupon coupon = couponList.get(holder.getAdapterPosition());
        // Amounts are stored in hundredths, divided by 100 and rounded to scale 0; for example,
        // 2000 is shown as 20.
        holder.tvDenomination.setText(ConvertUtil.roundByScale((double) coupon.getMoney() / 100, 0));
        holder.tvMemo.setText(String.valueOf("消费满" + ConvertUtil.roundByScale((double) coupon.getCanUseMoney() / 100, 0) + "块可使用"));
        // An end time of 0 means the coupon never expires and is shown with a fixed long-term
        // text.
        if (coupon.getEnd() == 0) {
            holder.tvTermOfValidity.setText("长期有效");
        } else {
            holder.tvTermOfValidity.setText(Utils.forTimeToYMD(coupon.getEnd()));
        }
        // The count is prefixed with "x " and followed by a fixed unit, for example "x 3" and the
        // unit.
        holder.tvNum.setText("x " + coupon.getCount() + "张");

    }

    @Override
    public int getItemCount() {
        return couponList.size();
    }

    class MViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvRMB) TextView tvRMB;
        @BindView(R.id.tvDenomination) TextView tvDenomination;
        @BindView(R.id.tvMemo) TextView tvMemo;
        @BindView(R.id.tvNum) TextView tvNum;
        @BindView(R.id.tvTermOfValidityNotice) TextView tvTermOfValidityNotice;
        @BindView(R.id.tvTermOfValidity) TextView tvTermOfValidity;
        @BindView(R.id.layoutBg) ConstraintLayout layoutBg;

        public MViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
