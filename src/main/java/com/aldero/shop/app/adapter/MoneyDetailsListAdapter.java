/*
 * Binds each MoneyDetails record to an item_income row. A row shows a memo label chosen by type,
 * an amount, an optional second figure in tvAction, and a formatted creation time. Taps report the
 * holder's current adapter position to the optional OnItemClickListener. The list is stored by
 * reference, so the caller owns it and must notify the adapter after changing it.
 */
package com.aldero.shop.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aldero.shop.app.R;
import com.aldero.shop.app.bean.MoneyDetails;
import com.aldero.shop.app.listener.OnItemClickListener;
import com.aldero.shop.app.utils.ConvertUtil;
import com.aldero.shop.app.utils.Utils;

import java.util.List;

/**
 * Lists balance records. isAldeRo picks the label set and whether amounts are scaled, and
 * request_code decides whether tvAction shows.
 */
public class MoneyDetailsListAdapter extends RecyclerView.Adapter<MoneyDetailsListAdapter.MViewHolder> {
    private List<MoneyDetails> moneyDetailsList;
    private Context context;
    /**
     * Only the values 2 and 3 make tvAction visible. Any other value hides it on every row.
     */
    private int request_code;
    private boolean isAldeRo;
    private OnItemClickListener onItemClickListener;

    public MoneyDetailsListAdapter(Context context, int request_code, boolean isAldeRo, List<MoneyDetails> moneyDetailsList, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.request_code = request_code;
        this.moneyDetailsList = moneyDetailsList;
        this.isAldeRo = isAldeRo;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public MViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MViewHolder(LayoutInflater.from(context).inflate(R.layout.item_income, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MViewHolder mViewHolder, int i) {
        // i indexes moneyDetailsList directly, and getItemCount keeps it within the list's bounds.
        MoneyDetails moneyDetails = moneyDetailsList.get(i);
        // In this branch every shown figure is divided by 100.0 and passed to
        // ConvertUtil.roundByScale with scale 2. For example, money 12345 becomes 123.45 before
        // formatting.
        if (!isAldeRo) {
            if (moneyDetails.getType() == 0) {
                mViewHolder.tvMemo.setText("充值余额");
            } else if (moneyDetails.getType() == 1) {
                mViewHolder.tvMemo.setText("充值嘿啪币");
            } else if (moneyDetails.getType() == 2) {
                mViewHolder.tvMemo.setText("消费（购买商品）");
            } else if (moneyDetails.getType() == 3) {
                mViewHolder.tvMemo.setText("购买VIP");
            } else if (moneyDetails.getType() == 4) {
                mViewHolder.tvMemo.setText("购买商品分成");
            } else if (moneyDetails.getType() == 5) {
                mViewHolder.tvMemo.setText("购买VIP分成");
            } else if (moneyDetails.getType() == 6) {
                mViewHolder.tvMemo.setText("商品代言收益");
            } else if (moneyDetails.getType() == 7) {
                mViewHolder.tvMemo.setText("购买活动");
            } else {
                mViewHolder.tvMemo.setText("");
            }

            // Types 4 and 5 show two figures: the scaled money in tvAction and the scaled order
            // money in tvAmount. Types 0 and 6, like every other type, show only the scaled money
            // in tvAmount and blank tvAction.
            if (moneyDetails.getType() == 0 || moneyDetails.getType() == 4 || moneyDetails.getType() == 5 || moneyDetails.getType() == 6) {
                if (moneyDetails.getType() == 4 || moneyDetails.getType() == 5) {
                    mViewHolder.tvAction.setText(ConvertUtil.roundByScale(moneyDetails.getMoney() / 100.0, 2));
                    mViewHolder.tvAmount.setText(String.valueOf(ConvertUtil.roundByScale(moneyDetails.getOrderMoney() / 100.0, 2)));
                } else {
                    mViewHolder.tvAction.setText("");
                    mViewHolder.tvAmount.setText(String.valueOf(ConvertUtil.roundByScale(moneyDetails.getMoney() / 100.0, 2)));
                }
            } else {
                mViewHolder.tvAction.setText("");
                mViewHolder.tvAmount.setText(String.valueOf(ConvertUtil.roundByScale(moneyDetails.getMoney() / 100.0, 2)));
            }
        } else {
            if (moneyDetails.getType() == 0) {
                mViewHolder.tvMemo.setText("充值");
            } else if (moneyDetails.getType() == 1) {
                mViewHolder.tvMemo.setText("打赏");
            } else if (moneyDetails.getType() == 2) {
                mViewHolder.tvMemo.setText("查看收费视频");
            } else if (moneyDetails.getType() == 3) {
                mViewHolder.tvMemo.setText("嘿啪币提现");
            } else if (moneyDetails.getType() == 4) {
                mViewHolder.tvMemo.setText("嘿啪币收益");
            } else {
                mViewHolder.tvMemo.setText("");
            }
            // Unlike the other branch, money is shown exactly as returned, with no division or
            // rounding, and tvAction's text is not set here.
            mViewHolder.tvAmount.setText(String.valueOf(moneyDetails.getMoney()));
        }

        // Visibility is applied after both branches so it depends only on request_code. For
        // example, request_code 1 hides tvAction even on a type 4 row that filled it.
        if (request_code == 2 || request_code == 3) {
            mViewHolder.tvAction.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.tvAction.setVisibility(View.GONE);
        }
        // Creation time is formatted down to minutes by the app's Utils helper.
        mViewHolder.tvTime.setText(Utils.formatTimeYMDHm(moneyDetails.getCreate_time()));

        // A new listener is set on every bind. getAdapterPosition is read at click time, so the
        // reported index reflects any moves since binding, and it can be RecyclerView.NO_POSITION
        // while the row is being removed.
        mViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClicked(mViewHolder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return moneyDetailsList.size();
    }

    class MViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvMemo)
        TextView tvMemo;
        @BindView(R.id.tvAmount)
        TextView tvAmount;
        @BindView(R.id.tvAction)
        TextView tvAction;

        public MViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the four @BindView fields from itemView. They are package-private so the
            // binding class can assign them directly.
            ButterKnife.bind(this, itemView);
        }
    }
}
