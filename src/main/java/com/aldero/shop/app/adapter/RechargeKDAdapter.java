/*
 * Shows a list of AldeRoCount recharge amounts with one row marked as selected. currentSelectItem
 * holds the selected adapter position. Each bind sets the row text and sets the row's selected
 * state from that position. A click on a different row moves the selection, tells the
 * OnItemClickListener, and redraws every row.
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
import com.aldero.shop.app.bean.AldeRoCount;
import com.aldero.shop.app.listener.OnItemClickListener;

import java.util.List;

public class RechargeKDAdapter extends RecyclerView.Adapter<RechargeKDAdapter.MViewHolder> {
    private Context context;
    private List<AldeRoCount> mAldeRoCountList;
    /**
     * Starts at 0, so the first row shows as selected before any click.
     */
    private int currentSelectItem = 0;
    private OnItemClickListener onItemClickListener;

    public RechargeKDAdapter(Context context, List<AldeRoCount> mAldeRoCountList, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        this.mAldeRoCountList = mAldeRoCountList;
    }

    @NonNull
    @Override
    public MViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recharge_kd, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MViewHolder mViewHolder, int i) {
        // The charge value with the suffix 个 appended; for example, a charge of 50 shows as 50个.
        mViewHolder.tvKDNum.setText(String.valueOf(mAldeRoCountList.get(mViewHolder.getAdapterPosition()).getCharge() + "个"));
        mViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the row that is already selected does nothing, so the listener fires
                // only when the selection really changes.
                if (currentSelectItem != mViewHolder.getAdapterPosition()) {
                    currentSelectItem = mViewHolder.getAdapterPosition();
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClicked(mViewHolder.getAdapterPosition());
                    }
                    // A full refresh makes the previously selected row rebind and lose its
                    // selected state; for example, moving from 0 to 2 rebinds row 0 as unselected.
                    notifyDataSetChanged();
                }

            }
        });

        if (currentSelectItem == mViewHolder.getAdapterPosition()) {
            mViewHolder.itemView.setSelected(true);
        } else {
            mViewHolder.itemView.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        return mAldeRoCountList.size();
    }


    class MViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvKDNum)
        TextView tvKDNum;

        public MViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
