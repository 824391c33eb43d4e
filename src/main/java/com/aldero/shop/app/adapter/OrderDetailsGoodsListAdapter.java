/*
 * Fills a list with the goods in one order: each row shows a GoodsInOrder's image, name, count,
 * spec name and price, plus an action button. The status and the user info are fixed at
 * construction and decide, per row, whether the action button shows and which price is used.
 * Clicks on the button and on the whole row go to an OnItemActionListener as onComment and
 * onItemClicked, with the row's current adapter position.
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
import com.aldero.shop.app.bean.GoodsInOrder;
import com.aldero.shop.app.bean.UserInfo;
import com.aldero.shop.app.utils.ConvertUtil;

import java.util.List;

public class OrderDetailsGoodsListAdapter extends RecyclerView.Adapter<OrderDetailsGoodsListAdapter.MViewHolder> {

    private Context context;
    private List<GoodsInOrder> mGoodsInOrderList;
    private int status;
    /**
     * Read once in the constructor, so a change to the saved user after the adapter is built does
     * not change the prices shown.
     */
    private UserInfo mUserInfo;

    public OrderDetailsGoodsListAdapter(Context context, List<GoodsInOrder> mGoodsInOrderList, int status, OnItemActionListener onItemActionListener) {
        this.context = context;
        this.mGoodsInOrderList = mGoodsInOrderList;
        this.status = status;
        this.onItemActionListener = onItemActionListener;
        this.mUserInfo = new UserInfo().readObject();
    }

    private OnItemActionListener onItemActionListener;

    @NonNull
    @Override
    public MViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order_details_goods, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MViewHolder holder, int position) {
        final GoodsInOrder mGoodsInOrder = mGoodsInOrderList.get(position);
        // The action button can appear only when status equals 4, and then only for goods whose
        // getIsDiscuss() is zero or less. Both branches set visibility because a recycled holder
        // keeps whatever an earlier row set.
        if (status == 4) {
            if (mGoodsInOrder.getIsDiscuss() > 0) {
                holder.tvAction.setVisibility(View.GONE);
            } else {
                holder.tvAction.setVisibility(View.VISIBLE);
            }
        } else {
            holder.tvAction.setVisibility(View.GONE);
        }
        Glide.with(context).load(mGoodsInOrder.getImage()).into(holder.imgGoodsImg);
        holder.tvGoodsName.setText(mGoodsInOrder.getGoodsName());
        holder.tvGoodsNum.setText(String.valueOf("X " + mGoodsInOrder.getCount()));
        holder.tvGoodsSpec.setText(String.valueOf("规格：" + mGoodsInOrder.getSpecsName()));
        // A non-null user with non-zero identity sees getPrice_vip(), and anyone else sees
        // getPrice(). Either integer is divided by 100 as a double and rounded to two places, so
        // 1999 gives 19.99.
        if (null != mUserInfo && mUserInfo.getIdentity() != 0) {
            holder.tvGoodsPrice.setText(String.valueOf("¥ " + ConvertUtil.roundByScale((double) mGoodsInOrder.getPrice_vip() / 100, 2)));
        } else {
            holder.tvGoodsPrice.setText(String.valueOf("¥ " + ConvertUtil.roundByScale((double) mGoodsInOrder.getPrice() / 100, 2)));
        }
        // The position is read at click time rather than captured from the bind's position, so
        // rows shifted by later inserts or removals report where they are now. While such changes
        // are pending it can be RecyclerView.NO_POSITION.
        holder.tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onItemActionListener) {
                    onItemActionListener.onComment(holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onItemActionListener) {
                    onItemActionListener.onItemClicked(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mGoodsInOrderList.size();
    }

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
        @BindView(R.id.tvAction)
        TextView tvAction;

        public MViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemActionListener {
        void onComment(int position);

        void onItemClicked(int position);
    }
}
