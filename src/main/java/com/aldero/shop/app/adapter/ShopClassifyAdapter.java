package com.aldero.shop.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldero.shop.app.bean.GoodsClassify;

import java.util.List;

/**
 * The shop home's category grid: one cell per category name. A tap opens that category's goods
 * list (GoodsListActivity, extra "parameter_one" = category id). The list is the caller's, so a
 * refill of it followed by notifyDataSetChanged redraws the grid.
 */
public class ShopClassifyAdapter extends RecyclerView.Adapter<ShopClassifyAdapter.MViewHolder> {

    private final Context mContext;
    private final List<GoodsClassify> mDatas;

    public ShopClassifyAdapter(Context context, List<GoodsClassify> datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(mContext);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, mContext.getResources().getDisplayMetrics());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return new MViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MViewHolder holder, int position) {
        final GoodsClassify classify = mDatas.get(position);
        holder.name.setText(classify.getName());
        holder.itemView.setOnClickListener(v -> {
            // GoodsListActivity is started by its class name.
            Intent intent = new Intent().setClassName(mContext, "com.aldero.shop.app.activity.goods.GoodsListActivity");
            intent.putExtra("parameter_one", classify.getId());
            mContext.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    static class MViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        MViewHolder(TextView itemView) {
            super(itemView);
            name = itemView;
        }
    }
}
