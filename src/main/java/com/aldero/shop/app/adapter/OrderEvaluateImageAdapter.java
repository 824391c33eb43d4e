/*
 * Shows the images picked for an order evaluation as a grid of square cells, with a trailing slot
 * that asks for a new picture while there are fewer than three images. Each image cell shows a
 * cancel button, a progress bar until its UploadFilePath reports completion, and a failure icon
 * when the path reports failure. Taps on these go to the OnEvaluateItemClickListener with the
 * cell's adapter position. Every bind sizes its cell from the screen width, casting the context to
 * Activity, so the adapter must be built with an Activity.
 */
package com.aldero.shop.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.aldero.shop.app.R;
import com.aldero.shop.app.bean.UploadFilePath;
import com.aldero.shop.app.listener.OnEvaluateItemClickListener;
import com.aldero.shop.app.utils.Utils;

import java.util.List;

public class OrderEvaluateImageAdapter extends RecyclerView.Adapter<OrderEvaluateImageAdapter.MViewHolder> {

    private Context context;
    private List<UploadFilePath> filePathList;
    private OnEvaluateItemClickListener mOnEvaluateItemClickListener;

    public OrderEvaluateImageAdapter(Context context, List<UploadFilePath> filePathList, OnEvaluateItemClickListener mOnEvaluateItemClickListener) {
        this.context = context;
        this.filePathList = filePathList;
        this.mOnEvaluateItemClickListener = mOnEvaluateItemClickListener;
    }


    @NonNull
    @Override
    public MViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order_evaluate_image, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MViewHolder viewHolder, int i) {
        // The slot after the last image is the "take picture" button
        if (viewHolder.getAdapterPosition() == filePathList.size()) {
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.btnCancel.setVisibility(View.GONE);
            viewHolder.imgUploadFail.setVisibility(View.GONE);
            // Clears any pending Glide request on a recycled holder, so a late image load cannot
            // replace the placeholder set next.
            Glide.with(context).clear(viewHolder.imgEvaluate);
            viewHolder.imgEvaluate.setImageResource(R.mipmap.ic_tack_img);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != mOnEvaluateItemClickListener) {
                        mOnEvaluateItemClickListener.onItemTackImg();
                    }
                }
            });
        } else {
            // Indexes by getAdapterPosition. The first branch already took the slot equal to the
            // list size, so here it points at a real image.
            final UploadFilePath filePath = filePathList.get(viewHolder.getAdapterPosition());
            viewHolder.btnCancel.setVisibility(View.VISIBLE);
            Glide.with(context).load(filePathList.get(viewHolder.getAdapterPosition()).getFilePath()).into(viewHolder.imgEvaluate);
            viewHolder.btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != mOnEvaluateItemClickListener) {
                        mOnEvaluateItemClickListener.onItemCancelClicked(viewHolder.getAdapterPosition());
                    }
                }
            });
            // Removes a take-picture listener that a recycled holder may still carry, so tapping
            // an image cell does not ask for a new picture.
            viewHolder.itemView.setOnClickListener(null);
            // The failure icon and progress bar are set in both branches because recycled holders
            // keep earlier states. A path that has neither failed nor completed shows only the
            // progress bar.
            if (filePath.isUploadFail()) {
                viewHolder.imgUploadFail.setVisibility(View.VISIBLE);
            } else {
                viewHolder.imgUploadFail.setVisibility(View.GONE);
            }
            if (filePath.isUploadCompletion()) {
                viewHolder.progressBar.setVisibility(View.GONE);
            } else {
                viewHolder.progressBar.setVisibility(View.VISIBLE);
            }
            // Tapping the failure icon reports onImgUploadFail with the current position, and the
            // icon can only be tapped while it is visible.
            viewHolder.imgUploadFail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != mOnEvaluateItemClickListener) {
                        mOnEvaluateItemClickListener.onImgUploadFail(viewHolder.getAdapterPosition());
                    }
                }
            });
        }
        // Square cells, three per row
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) viewHolder.cardView.getLayoutParams();
        // Subtracts the two dp margins from the screen width and splits the rest into three with
        // integer division. A 1080-pixel screen with margins of 156 and 108 pixels gives (1080 -
        // 156 - 108) / 3 = 272 pixels per side.
        layoutParams.width = (Utils.getScreenWidth((Activity) context) - Utils.dpToPx(context, 52) - Utils.dpToPx(context, 36)) / 3;
        layoutParams.height = layoutParams.width;
        viewHolder.cardView.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        // One extra slot for the "take picture" button while fewer than three images
        if (filePathList.size() < 3) {
            return filePathList.size() + 1;
        }
        return filePathList.size();
    }

    @OnClick({R.id.imgEvaluate, R.id.btnCancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgEvaluate:
                break;
            case R.id.btnCancel:
                break;
        }
    }

    class MViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgEvaluate)
        ImageView imgEvaluate;
        @BindView(R.id.btnCancel)
        ImageView btnCancel;
        @BindView(R.id.cardView)
        CardView cardView;
        @BindView(R.id.progressBar)
        ProgressBar progressBar;
        @BindView(R.id.imgUploadFail)
        ImageView imgUploadFail;

        public MViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
