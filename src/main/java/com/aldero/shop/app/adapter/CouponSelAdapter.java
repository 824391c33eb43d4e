/*
 * Shows a list of coupons in a RecyclerView, inflating one item_coupon row per list element, and
 * passes row taps to a listener by adapter position. The constructor stores the caller's list
 * reference directly. Changes the caller makes to that list therefore reach getItemCount and
 * binding only after the usual RecyclerView notify call. Each row's view fields are filled by
 * ButterKnife when its holder is created.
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
import com.aldero.shop.app.listener.OnItemClickListener;
import com.aldero.shop.app.utils.ConvertUtil;
import com.aldero.shop.app.utils.Utils;

import java.util.List;

public class CouponSelAdapter extends RecyclerView.Adapter<CouponSelAdapter.MViewHolder> {
    private Context context;
    private List<Coupon> couponList;
    private OnItemClickListener onItemClickListener;

    public CouponSelAdapter(Context context, List<Coupon> couponList, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.couponList = couponList;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public MViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MViewHolder(LayoutInflater.from(context).inflate(R.layout.item_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MViewHolder holder, int position) {
        // Reads the item at the holder's current adapter position instead of the position
        // argument; the two match when no adapter update is pending.
        Coupon couponBean = couponList.get(holder.getAdapterPosition());
        // The background is set on every bind, so all rows, recycled or new, look the same.
        holder.layoutBg.setBackgroundResource(R.drawable.ic_coupon_bg_un_use);
        // The stored money is divided by 100.0 before ConvertUtil.roundByScale with scale 0 is
        // applied, so a stored 500 becomes 5.0 before formatting.
        holder.tvDenomination.setText(ConvertUtil.roundByScale((couponBean.getMoney()) / 100.0, 0));
        // The memo reads "usable once spending reaches N", where N is the usable-threshold amount
        // scaled the same way; for example, 10000 becomes 100.0.
        holder.tvMemo.setText(String.valueOf("消费满" + ConvertUtil.roundByScale((couponBean.getCanUseMoney()) / 100.0, 0) + "块可使用"));
        holder.tvTermOfValidity.setText(Utils.forTimeToYMD(couponBean.getEnd()));
        holder.tvNum.setText("x " + couponBean.getCount() + "张");

        // A new listener replaces the old one on each bind. It reads the position when clicked, so
        // it stays correct after rows shift.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClicked(holder.getAdapterPosition());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return couponList.size();
    }

    /**
     * The fields are package-visible because the binding class assigns them directly.
     */
    class MViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvRMB)
        TextView tvRMB;
        @BindView(R.id.tvDenomination)
        TextView tvDenomination;
        @BindView(R.id.tvMemo)
        TextView tvMemo;
        @BindView(R.id.tvNum)
        TextView tvNum;
        @BindView(R.id.tvTermOfValidityNotice)
        TextView tvTermOfValidityNotice;
        @BindView(R.id.tvTermOfValidity)
        TextView tvTermOfValidity;
        @BindView(R.id.layoutBg)
        ConstraintLayout layoutBg;

        public MViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields; until this returns they are null.
            ButterKnife.bind(this, itemView);
        }
    }
}
