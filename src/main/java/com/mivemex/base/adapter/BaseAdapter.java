package com.mivemex.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over a list: subclasses give the layout per view type, the holder and the
 * binding. Positions past the list (extra cells such as an add button) are bound with a null item.
 */
public abstract class BaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public interface OnItemClickListener {
        void onItemClick(BaseAdapter<?, ?> adapter, int position);
    }

    protected Context mContext;
    private final List<T> dataList = new ArrayList<>();
    private OnItemClickListener itemClickListener;

    public BaseAdapter(Context context) {
        this.mContext = context;
    }

    @LayoutRes
    protected abstract int onBindLayout(int viewType);

    protected abstract VH onCreateHolder(View view);

    protected abstract void onBindData(VH holder, T item, int position);

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(onBindLayout(viewType), parent, false);
        return onCreateHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final VH holder, int position) {
        T item = position < dataList.size() ? dataList.get(position) : null;
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(BaseAdapter.this, holder.getAdapterPosition());
                }
            });
        }
        onBindData(holder, item, position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public T getItem(int position) {
        return dataList.get(position);
    }

    public List<T> getDataList() {
        return dataList;
    }

    public void addAll(Collection<? extends T> items) {
        dataList.addAll(items);
        // A subclass may count cells besides the items (UploadPictureAdapter's add cell, gone once
        // the grid is full), so the whole list is rebound.
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
