/*
 * Shows a two-column grid of the user's videos as square cells, each with a thumbnail and either a
 * like count or, in edit mode, a check box. All rows share one edit flag, so toggling it rebinds
 * every cell, and each cell reads its check state from its VideoDetail. A tap on a cell or on its
 * check box reports the adapter position to the optional OnItemClickListener. The adapter never
 * writes isChecked, so the box shows the model's value on each bind.
 */
package com.aldero.shop.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.aldero.shop.app.R;
import com.aldero.shop.app.bean.VideoDetail;
import com.aldero.shop.app.listener.OnItemClickListener;
import com.aldero.shop.app.utils.ConvertUtil;
import com.aldero.shop.app.utils.Utils;

import java.util.List;

public class MyVideoAdapter extends RecyclerView.Adapter<MyVideoAdapter.MViewHolder> {
    private Context context;
    private int mVideoType;
    private List<VideoDetail> mVideoDetailList;
    private OnItemClickListener onItemClickListener;
    private boolean currentTypeIsEdit;

    public void setVideoType(int mVideoType) {
        this.mVideoType = mVideoType;
    }

    /**
     * Rebinds all rows through notifyDataSetChanged so that every cell switches between check box
     * and like count, then returns the flag just set.
     */
    public boolean setCurrentTypeIsEdit(boolean currentTypeIsEdit) {
        this.currentTypeIsEdit = currentTypeIsEdit;
        notifyDataSetChanged();
        return this.currentTypeIsEdit;
    }

    public boolean isCurrentTypeIsEdit() {
        return currentTypeIsEdit;
    }

    public MyVideoAdapter(Context context, int mVideoType, List<VideoDetail> mVideoDetailList, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.mVideoType = mVideoType;
        this.mVideoDetailList = mVideoDetailList;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public MViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MViewHolder holder, int position) {
        VideoDetail videoDetail = mVideoDetailList.get(position);
        if(currentTypeIsEdit){
            holder.cbCheckVideo.setVisibility(View.VISIBLE);
            holder.praiseNum.setVisibility(View.GONE);
        }else {
            holder.cbCheckVideo.setVisibility(View.GONE);
            holder.praiseNum.setVisibility(View.VISIBLE);
        }
        // This is set on every bind because holders are recycled; setChecked does not fire the
        // click listener, so restoring the state reports no tap.
        holder.cbCheckVideo.setChecked(videoDetail.isChecked());
        // The check box handles its own clicks, so it gets the same callback as the row, and both
        // report the same position.
        holder.cbCheckVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClicked(holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClicked(holder.getAdapterPosition());
                }
            }
        });

        Glide.with(context).load(videoDetail.getImage()).into(holder.imgVideo);

        // Counts below 10000 show as plain integers; larger ones are divided by 10000 and suffixed
        // with w, so 12345 gives 1.2345, which is passed to roundByScale with scale 1.
        if (videoDetail.getLikes() < 10000){
            holder.praiseNum.setText(videoDetail.getLikes() + "");
        }else if (videoDetail.getLikes() >= 10000){
            holder.praiseNum.setText(ConvertUtil.roundByScale(videoDetail.getLikes() / 10000.0, 1) + "w");
        }
    }

    @Override
    public int getItemCount() {
        return mVideoDetailList.size();
    }

    class MViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgVideo)
        ImageView imgVideo;
        @BindView(R.id.cbCheckVideo)
        CheckBox cbCheckVideo;
        @BindView(R.id.rvlVideo)
        RelativeLayout rvlVideo;
        @BindView(R.id.praise_num)
        TextView praiseNum;

        public MViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // This cast needs rvlVideo to be the row root placed by a GridLayoutManager, and
            // context must be an Activity for the screen width lookup.
            GridLayoutManager.LayoutParams layoutParams= (GridLayoutManager.LayoutParams) rvlVideo.getLayoutParams();
            // Half the screen width minus 4 dp; with a width of 1080, and if dpToPx returns 12,
            // 540 - 12 = 528, and the height is set equal for a square cell.
            layoutParams.width = Utils.getScreenWidth((Activity) context) / 2 - Utils.dpToPx(context, 4);
            layoutParams.height = layoutParams.width;
        }
    }
}
