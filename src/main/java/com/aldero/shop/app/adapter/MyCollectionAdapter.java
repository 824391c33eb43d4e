/*
 * Shows the user's collected goods as RecyclerView cards with image, sales count, name, price and
 * VIP price, and passes a tapped card's position to an optional OnItemClickListener. Images load
 * through Glide. Each holder sizes its image from the screen width when it is created, so the
 * Context passed in must be an Activity.
 */
package com.aldero.shop.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.aldero.shop.app.R;
import com.aldero.shop.app.bean.Collect;
import com.aldero.shop.app.listener.OnItemClickListener;
import com.aldero.shop.app.utils.Utils;

import java.util.List;

public class MyCollectionAdapter extends RecyclerView.Adapter<MyCollectionAdapter.MViewHolder> {
    private Context context;
    private List<Collect> collectList;
    private OnItemClickListener onItemClickListener;

    public MyCollectionAdapter(Context context, List<Collect> collectList,OnItemClickListener onItemClickListener){
        this.context = context;
        this.collectList=collectList;
        this.onItemClickListener=onItemClickListener;
    }

    @NonNull
    @Override
    public MViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_collection,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MViewHolder holder, int position) {
        Collect collect=collectList.get(position);
        // Glide replaces whatever image a recycled holder showed before with this item's image.
        Glide.with(context).load(collect.getImage()).into(holder.imgGoodsImg);
        holder.tvSoleNum.setText(String.valueOf("销售："+collect.getSales()));
        holder.tvGoodsName.setText(collect.getName());
        holder.tvPrice.setText(collect.getPrice());
        holder.tvVipPrice.setText(collect.getPrice_vip());
        // The listener is reattached on each bind and reads the holder's adapter position at click
        // time, so it reports the current index even if rows shifted after binding.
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
        return collectList.size();
    }

    class MViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.imgGoodsImg)
        ImageView imgGoodsImg;
        @BindView(R.id.tvSoleNum)
        TextView tvSoleNum;
        @BindView(R.id.tvGoodsName)
        TextView tvGoodsName;
        @BindView(R.id.tvPrice)
        TextView tvPrice;
        @BindView(R.id.tvVipPrice)
        TextView tvVipPrice;
        @BindView(R.id.relativeLayout)
        RelativeLayout relativeLayout;
        public MViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);

            // This cast needs imgGoodsImg to sit directly in a ConstraintLayout in
            // item_my_collection.
            ConstraintLayout.LayoutParams layoutParams= (ConstraintLayout.LayoutParams) imgGoodsImg.getLayoutParams();
            // Splits the screen width, less 26*3, between two columns; for a width of 1080, (1080
            // - 78) / 2 = 501.
            layoutParams.width = (Utils.getScreenWidth((Activity) context) - 26 * 3) / 2;
            // Keeps a 334:390 width-to-height ratio using integer division; a width of 501 gives
            // 501 * 390 / 334 = 585.
            layoutParams.height = layoutParams.width * 390 / 334;
        }
    }
}
