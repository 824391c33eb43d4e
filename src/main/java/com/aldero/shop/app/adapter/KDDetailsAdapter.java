/*
 * Shows a fixed number of rows inflated from item_kd_details in a RecyclerView, with no data
 * behind them.
 */
package com.aldero.shop.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldero.shop.app.R;

public class KDDetailsAdapter extends RecyclerView.Adapter<KDDetailsAdapter.MViewHolder> {
    private Context context;

    public KDDetailsAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MViewHolder(LayoutInflater.from(context).inflate(R.layout.item_kd_details, parent, false));
    }

    /**
     * Binds nothing, so each row shows its layout exactly as inflated.
     */
    @Override
    public void onBindViewHolder(@NonNull MViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // Always reports 5 rows, whatever the data.
        return 5;
    }

    class MViewHolder extends RecyclerView.ViewHolder {
        public MViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
