/*
 * Shows a list of orders in a RecyclerView, one inflated item_order row per OrderInfo, and turns
 * taps into position-based callbacks. The constructor keeps the caller's list and reads the saved
 * UserInfo once. onBindViewHolder then picks the status label and the visible action buttons from
 * the order's status code, fills the goods fields, and computes a total whose unit price depends
 * on the user's identity. Every click handler forwards holder.getAdapterPosition() to the
 * OnItemActionListener, so the caller must change the list and notify the adapter itself.
 */
package com.aldero.shop.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.aldero.shop.app.R;
import com.aldero.shop.app.bean.OrderInfo;
import com.aldero.shop.app.bean.OrderType;
import com.aldero.shop.app.bean.UserInfo;
import com.aldero.shop.app.utils.ConvertUtil;

import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.MViewHolder> {
    private Context context;
    /**
     * The caller's list, held by reference; getItemCount and every bind read it, so additions or
     * removals must be followed by a notify call on this adapter.
     */
    private List<OrderInfo> orderInfoList;
    private OrderType orderType;
    private OnItemActionListener onItemActionListener;

    /**
     * Chooses between the VIP and the regular price in onBindViewHolder; when null, the regular
     * price is used.
     */
    private UserInfo mUserInfo;

    public OrderAdapter(Context context, OrderType orderType, List<OrderInfo> orderInfoList, OnItemActionListener onItemActionListener) {
        this.context = context;
        this.orderType = orderType;
        this.onItemActionListener = onItemActionListener;
        this.orderInfoList = orderInfoList;
        // Read only here, so a later change to the saved user's identity does not reach the prices
        // shown until a new adapter is created.
        mUserInfo = new UserInfo().readObject();
    }

    @NonNull
    @Override
    public MViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MViewHolder holder, int position) {
        // Uses the holder's current adapter position rather than the position parameter.
        OrderInfo orderInfo = orderInfoList.get(holder.getAdapterPosition());
        // Rows are recycled and the default branch hides the status label, so it is made visible
        // before every status is applied. Likewise, each case sets the visibility of all three
        // buttons, so nothing carries over from the row's previous order.
        holder.tvOrderStatus.setVisibility(View.VISIBLE);
        // Status 1 shows the pay and cancel buttons and status 3 the confirm and logistics
        // buttons. Status 4 shows the after-sale button and delete; 5, 7 and 8 show only delete; 2
        // and 6 show no buttons. Any other code also hides the status label.
        switch (orderInfo.getStatus()) {
            case 1:
                holder.tvConfirmation.setVisibility(View.VISIBLE);
                holder.tvLogistics.setVisibility(View.VISIBLE);
                holder.tvConfirmation.setText("付款");
                holder.tvLogistics.setText("取消订单");

                holder.tvOrderDel.setVisibility(View.GONE);
                holder.tvLogistics.setEnabled(true);
                holder.tvOrderStatus.setText("待支付");
                holder.tvConfirmation.setEnabled(true);
                holder.tvLogistics.setVisibility(View.VISIBLE);

                // Button listeners are replaced on bind because the same button triggers different
                // actions in different statuses. A tap reports the position at tap time, which is
                // RecyclerView.NO_POSITION if the row has since been removed.
                holder.tvConfirmation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemActionListener != null) {
                            onItemActionListener.onPay(holder.getAdapterPosition());
                        }
                    }
                });

                holder.tvLogistics.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemActionListener != null) {
                            onItemActionListener.onCancel(holder.getAdapterPosition());
                        }
                    }
                });

                break;
            case 2:
                holder.tvConfirmation.setVisibility(View.GONE);
                holder.tvOrderStatus.setText("待发货");
                holder.tvLogistics.setVisibility(View.GONE);
                holder.tvOrderDel.setVisibility(View.GONE);
                holder.tvLogistics.setEnabled(false);
                break;
            case 3:
                holder.tvConfirmation.setVisibility(View.VISIBLE);
                holder.tvLogistics.setVisibility(View.VISIBLE);
                holder.tvConfirmation.setText("确认收货");
                holder.tvLogistics.setText("查看物流");
                holder.tvOrderStatus.setText("已发货");
                holder.tvOrderDel.setVisibility(View.GONE);

                holder.tvConfirmation.setEnabled(true);
                holder.tvLogistics.setEnabled(true);
                // In this status the same two buttons report onConfirm and onLookLogistics instead
                // of onPay and onCancel.
                holder.tvConfirmation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemActionListener != null) {
                            onItemActionListener.onConfirm(holder.getAdapterPosition());
                        }
                    }
                });

                holder.tvLogistics.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemActionListener != null) {
                            onItemActionListener.onLookLogistics(holder.getAdapterPosition());
                        }
                    }
                });
                break;
            case 4:
                holder.tvConfirmation.setVisibility(View.GONE);
                holder.tvLogistics.setVisibility(View.VISIBLE);
                holder.tvLogistics.setText("申请售后");
                holder.tvOrderStatus.setText("已完成");
                holder.tvOrderDel.setVisibility(View.VISIBLE);
                holder.tvLogistics.setEnabled(true);
                holder.tvConfirmation.setEnabled(false);
                holder.tvConfirmation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemActionListener != null) {
                            onItemActionListener.onApplyAfterSale(holder.getAdapterPosition());
                        }
                    }
                });

                // tvLogistics is the visible button in this status, and it reports
                // onApplyAfterSale.
                holder.tvLogistics.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemActionListener != null) {
                            onItemActionListener.onApplyAfterSale(holder.getAdapterPosition());
                        }
                    }
                });
                break;
            case 5:
                holder.tvLogistics.setVisibility(View.GONE);
                holder.tvConfirmation.setVisibility(View.GONE);
                holder.tvOrderDel.setVisibility(View.VISIBLE);
                holder.tvLogistics.setText("已取消");
                holder.tvOrderStatus.setText("订单已取消");
                holder.tvLogistics.setEnabled(false);
                break;
            case 6:
                holder.tvLogistics.setVisibility(View.GONE);
                holder.tvConfirmation.setVisibility(View.GONE);
                holder.tvLogistics.setText("申请售后中");
                holder.tvOrderDel.setVisibility(View.GONE);
                holder.tvOrderStatus.setText("已完成");
                holder.tvLogistics.setEnabled(false);
                break;
            case 7:
                holder.tvLogistics.setVisibility(View.GONE);
                holder.tvConfirmation.setVisibility(View.GONE);
                holder.tvLogistics.setText("同意售后");
                holder.tvOrderStatus.setText("已完成");
                holder.tvOrderDel.setVisibility(View.VISIBLE);
                holder.tvLogistics.setEnabled(false);
                break;
            case 8:
                holder.tvLogistics.setVisibility(View.GONE);
                holder.tvConfirmation.setVisibility(View.GONE);

                holder.tvLogistics.setText("拒绝售后");
                holder.tvOrderStatus.setText("已完成");

                holder.tvOrderDel.setVisibility(View.VISIBLE);
                holder.tvLogistics.setEnabled(false);
                break;
            default:
                holder.tvConfirmation.setVisibility(View.GONE);
                holder.tvLogistics.setVisibility(View.GONE);
                holder.tvOrderDel.setVisibility(View.GONE);
                holder.tvOrderStatus.setVisibility(View.GONE);
                break;
        }

        // The whole-row tap is wired for every status and reports onItemClick.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemActionListener != null) {
                    onItemActionListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        // The delete tap is wired for every status, but tvOrderDel is visible only in statuses 4,
        // 5, 7 and 8.
        holder.tvOrderDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemActionListener != null) {
                    onItemActionListener.onDel(holder.getAdapterPosition());
                }
            }
        });
        // Image, name, order number, count and spec are filled the same way whatever the status.
        Glide.with(context).load(orderInfo.getImage()).into(holder.imgGoodsImg);
        holder.tvGoodsName.setText(orderInfo.getGoodsName());
        holder.tvOrderNo.setText("订单号：" + orderInfo.getOrderNo());
        holder.tvGoodsNum.setText("X " + orderInfo.getCount());

        holder.tvGoodsSpec.setText("规格：" + orderInfo.getSpecsName());

        // Amounts are in hundredths of the displayed unit, since the sum is divided by 100.0.
        // Example: identity 1, price_vip 1990, count 2 and physicalMoney 500 give 1990 × 2 + 500 =
        // 4480, so 44.8 goes to roundByScale with scale 2. Any non-zero identity selects the VIP
        // price.
        int totalPrice = 0;
        if (mUserInfo != null && mUserInfo.getIdentity() != 0) {
            totalPrice += orderInfo.getPrice_vip() * orderInfo.getCount();
        } else {
            totalPrice += orderInfo.getPrice() * orderInfo.getCount();
        }
        // physicalMoney is added once per order, not once per unit.
        totalPrice += orderInfo.getPhysicalMoney();
        holder.tvGoodsPrice.setText("¥ " + ConvertUtil.roundByScale(totalPrice / 100.0, 2));
    }

    @Override
    public int getItemCount() {
        return orderInfoList.size();
    }

    /**
     * Every callback receives the holder's adapter position at tap time; the adapter never changes
     * its own list in response.
     */
    public interface OnItemActionListener {
        void onItemClick(int position);

        void onDel(int position);

        void onConfirm(int position);

        void onLookLogistics(int position);

        void onApplyAfterSale(int position);

        void onPay(int position);

        void onCancel(int position);
    }

    /**
     * Holds the views of one item_order row. Its fields are filled by the generated binding class
     * when ButterKnife.bind runs in the constructor.
     */
    class MViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgGoodsImg)
        ImageView imgGoodsImg;
        @BindView(R.id.tvGoodsName)
        TextView tvGoodsName;
        @BindView(R.id.tvGoodsNum)
        TextView tvGoodsNum;
        @BindView(R.id.tvGoodsSpec)
        TextView tvGoodsSpec;
        @BindView(R.id.tvGoodsPrice)
        TextView tvGoodsPrice;
        @BindView(R.id.tvLogistics)
        TextView tvLogistics;
        @BindView(R.id.tvConfirmation)
        TextView tvConfirmation;
        @BindView(R.id.tvOrderDel)
        TextView tvOrderDel;
        @BindView(R.id.tvOrderStatus)
        TextView tvOrderStatus;
        @BindView(R.id.tvOrderNo)
        TextView tvOrderNo;

        MViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
