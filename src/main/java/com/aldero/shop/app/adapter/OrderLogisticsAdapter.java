/*
 * Lists logistics trace entries, with each row showing a TracesBean's accept station text and its
 * accept time. The row bound at position 0 gets the highlight colour, a checked icon and a hidden
 * line view. Every other row gets the muted colour, an unchecked icon and a visible line.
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

import com.aldero.shop.app.R;
import com.aldero.shop.app.bean.TracesBean;

import java.util.List;

public class OrderLogisticsAdapter extends RecyclerView.Adapter<OrderLogisticsAdapter.MViewHolder> {

    private Context context;
    private List<TracesBean> mLogisticsTracesList;

    public OrderLogisticsAdapter(Context context, List<TracesBean> mLogisticsTracesList) {
        this.context = context;
        this.mLogisticsTracesList = mLogisticsTracesList;
    }

    @NonNull
    @Override
    public MViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MViewHolder(LayoutInflater.from(context).inflate(R.layout.item_logistics, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MViewHolder viewHolder, int i) {
        // The data comes from getAdapterPosition, while the highlight below tests i. In an
        // ordinary bind the two are equal.
        final TracesBean mTracesBean = mLogisticsTracesList.get(viewHolder.getAdapterPosition());
        // The first entry is highlighted as the current state
        if (i == 0) {
            viewHolder.viewLine.setVisibility(View.GONE);
            viewHolder.tvLogisticsMemo.setTextColor(context.getResources().getColor(R.color.color_c47212));
            viewHolder.imgLogisticsDoc.setImageResource(R.mipmap.ic_logistics_checkedd);
        } else {
            // Both branches set the line, colour and icon, so a holder recycled from the first row
            // loses its hidden line and highlight.
            viewHolder.tvLogisticsMemo.setTextColor(context.getResources().getColor(R.color.color_898989));
            viewHolder.imgLogisticsDoc.setImageResource(R.mipmap.ic_logistics_un_check);
            viewHolder.viewLine.setVisibility(View.VISIBLE);
        }
        viewHolder.tvLogisticsMemo.setText(mTracesBean.getAcceptStation());
        viewHolder.tvLogisticsTime.setText(mTracesBean.getAcceptTime());
    }

    @Override
    public int getItemCount() {
        // Counts the caller's list itself, which the constructor stores without copying.
        return mLogisticsTracesList.size();
    }

    class MViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgLogisticsDoc)
        ImageView imgLogisticsDoc;
        @BindView(R.id.tvLogisticsMemo)
        TextView tvLogisticsMemo;
        @BindView(R.id.tvLogisticsTime)
        TextView tvLogisticsTime;
        @BindView(R.id.viewLine)
        View viewLine;

        public MViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
