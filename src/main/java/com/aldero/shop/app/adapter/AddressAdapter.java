/*
 * Shows delivery addresses for the user to pick one, marking the currently selected address with a
 * checked icon. onCreateViewHolder inflates item_address rows. onBindViewHolder fills a row from
 * the Address at that position and compares its id with the current address's id to choose the
 * icon. A row tap reports the holder's adapter position to the OnItemClickListener and marks that
 * row checked. The list and the current address are kept by reference as passed in.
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
import com.aldero.shop.app.bean.Address;
import com.aldero.shop.app.listener.OnItemClickListener;

import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.MViewHolder> {
    private Context context;

    private List<Address> mAddressList;
    /**
     * Its id decides which row is checked; when null, every row shows the unchecked icon.
     */
    private Address mCurrentAddress;
    private OnItemClickListener onItemClickListener;

    public AddressAdapter(Context context, List<Address> addressList, Address currentAddress, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.mAddressList = addressList;
        this.mCurrentAddress = currentAddress;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public MViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MViewHolder(LayoutInflater.from(context).inflate(R.layout.item_address, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MViewHolder holder, int position) {
        final Address address = mAddressList.get(position);
        holder.tvConsignee.setText(String.valueOf("收货人：" + address.getName()));
        holder.tvPhone.setText(address.getPhone());
        // Joins province, city, zone and street with single spaces.
        holder.tvAddressStr.setText(String.valueOf(address.getProv() + " " + address.getCity() + " " + address.getZone() + " " + address.getAddress()));

        // Rows are matched by id, so a different Address instance with the same id still counts as
        // selected.
        if (mCurrentAddress != null && mCurrentAddress.getId() == address.getId()) {
            holder.cbCheckItem.setImageResource(R.mipmap.ic_checked);
        } else {
            holder.cbCheckItem.setImageResource(R.mipmap.ic_un_check);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // The position is read at click time, so it follows inserts and removals made
                    // after the bind.
                    onItemClickListener.onItemClicked(holder.getAdapterPosition());
                    // Only the tapped row's icon changes; mCurrentAddress is not updated here, so
                    // other rows keep the icon from their last bind.
                    holder.cbCheckItem.setImageResource(R.mipmap.ic_checked);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mAddressList.size();
    }

    class MViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvConsignee) TextView tvConsignee;
        @BindView(R.id.tvPhone) TextView tvPhone;
        @BindView(R.id.cbCheckItem) ImageView cbCheckItem;
        @BindView(R.id.tvAddressStr) TextView tvAddressStr;
        @BindView(R.id.tvAddress) TextView tvAddress;

        public MViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
