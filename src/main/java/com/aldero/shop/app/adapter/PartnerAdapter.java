/*
 * Lists partners in rows that show a Partner's name, its user count and a price formatted by
 * ConvertUtil.getPrice. The list handed to the constructor is used directly as the backing data,
 * and rows are filled by bind position.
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
import com.aldero.shop.app.bean.Partner;
import com.aldero.shop.app.utils.ConvertUtil;

import java.util.ArrayList;
import java.util.List;

public class PartnerAdapter extends RecyclerView.Adapter<PartnerAdapter.MViewHolder> {

    private Context context;
    /**
     * The empty ArrayList is replaced by whatever the constructor receives, so a null argument
     * makes getItemCount throw.
     */
    private List<Partner> mDatas = new ArrayList<>();

    public PartnerAdapter(Context context, List<Partner> mDatas) {
        this.context = context;
        this.mDatas = mDatas;
    }

    @NonNull
    @Override
    public MViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MViewHolder(LayoutInflater.from(context).inflate(R.layout.item_partner, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MViewHolder holder, int i) {
        // Binds by position i, so the row shows the entry at that index at bind time.
        holder.tvUserName.setText(mDatas.get(i).getName());
        holder.tvSimplePartnerNum.setText(mDatas.get(i).getUsers());
        holder.tvPartnerProfit.setText(ConvertUtil.getPrice(mDatas.get(i).getPrice()));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class MViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvUserName)
        TextView tvUserName;
        @BindView(R.id.tvSimplePartnerNum)
        TextView tvSimplePartnerNum;
        @BindView(R.id.tvPartnerProfit)
        TextView tvPartnerProfit;

        public MViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
