/*
 * Lists followed users in a RecyclerView. Each item_follow row shows a name and an avatar loaded
 * by Glide. The row offers two actions: tapping the cancel text calls onItemDelClicked, and
 * tapping anywhere else on the row calls onItemClicked, both with the row's adapter position. The
 * list is the caller's own reference, so removing an entry after a delete click needs a matching
 * notify call.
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

import com.bumptech.glide.Glide;
import com.aldero.shop.app.R;
import com.aldero.shop.app.bean.FollowBean;
import com.aldero.shop.app.listener.OnItemAction2ClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class FollowAdapter extends RecyclerView.Adapter<FollowAdapter.MViewHolder> {
    private Context context;
    private List<FollowBean> mFollowList;
    private OnItemAction2ClickListener mOnItemClickListener;

    public FollowAdapter(Context context, List<FollowBean> mFollowList, OnItemAction2ClickListener mOnItemClickListener) {
        this.context = context;
        this.mFollowList = mFollowList;
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @NonNull
    @Override
    public MViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MViewHolder(LayoutInflater.from(context).inflate(R.layout.item_follow, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MViewHolder holder, int position) {
        // Uses the holder's live adapter position, which equals the position argument when no
        // update is pending.
        FollowBean followBean = mFollowList.get(holder.getAdapterPosition());
        holder.tvUserName.setText(followBean.getName());
        // Glide loads the head value into the circular avatar view and manages the request for
        // this view on rebinding.
        Glide.with(context).load(followBean.getHead()).into(holder.imgUser);
        // The cancel view gets its own listener, separate from the whole-row one set below.
        holder.tvAbolishConcern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener makes both taps do nothing instead of throwing.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemDelClicked(holder.getAdapterPosition());
                }
            }
        });
        // The position is read when the click happens, so it is still correct after earlier rows
        // are removed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClicked(holder.getAdapterPosition());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mFollowList.size();
    }

    class MViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgUser)
        CircleImageView imgUser;
        @BindView(R.id.tvUserName)
        TextView tvUserName;
        @BindView(R.id.tvAbolishConcern)
        TextView tvAbolishConcern;

        /**
         * ButterKnife.bind must run here, because onBindViewHolder reads these fields right away.
         */
        public MViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
