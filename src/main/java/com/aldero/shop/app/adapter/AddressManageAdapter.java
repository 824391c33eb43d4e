/*
 * Lists saved addresses for management, with a default toggle and edit and delete buttons on each
 * row. onBindViewHolder fills the name, phone and full address, and it shows the default state
 * from the Address. It also sets click listeners that forward the row's current adapter position
 * to OnAddressStateChangedListener. The adapter never changes mAddressList itself. Any change to
 * the data and the refresh that follows are left to the listener.
 */
package com.aldero.shop.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aldero.shop.app.R;
import com.aldero.shop.app.bean.Address;

import java.util.List;

public class AddressManageAdapter extends RecyclerView.Adapter<AddressManageAdapter.MViewHolder> {

    private Context context;
    /**
     * May be null; each click handler then does nothing.
     */
    private OnAddressStateChangedListener changedListener;
    private List<Address> mAddressList;

    public AddressManageAdapter(Context context, List<Address> addressList, OnAddressStateChangedListener changedListener) {
        this.context = context;
        this.changedListener = changedListener;
        this.mAddressList = addressList;
    }

    @NonNull
    @Override
    public MViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int i) {
        return new MViewHolder(LayoutInflater.from(context).inflate(R.layout.item_address_manage, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MViewHolder mViewHolder, int i) {
        Address address = mAddressList.get(i);

        // Listeners are set again on every bind and replace the ones from the view's previous row.
        // They capture the holder, not the position, so they stay correct after the holder is
        // reused.
        mViewHolder.bcSettingDef.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (changedListener != null) {
                    // performClick applies the toggle before calling this listener, so isChecked
                    // gives the new state. Tapping a RadioButton that is already checked leaves it
                    // checked, so true is sent again.
                    changedListener.onDefAddress(mViewHolder.getAdapterPosition(), mViewHolder.bcSettingDef.isChecked());
                }
            }
        });
        mViewHolder.btnDelAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (changedListener != null) {
                    changedListener.onDelAddress(mViewHolder.getAdapterPosition());
                }
            }
        });
        mViewHolder.btnEditAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (changedListener != null) {
                    changedListener.onEditAddress(mViewHolder.getAdapterPosition());
                }
            }
        });

        mViewHolder.tvUserName.setText(address.getName());
        mViewHolder.tvPhone.setText(address.getPhone());
        // Unlike AddressAdapter, the address parts here are joined with no separator.
        mViewHolder.tvAddress.setText(String.valueOf("收货地址：" + address.getProv() + address.getCity() + address.getZone() + address.getAddress()));

        // Only an isDefault value of 1 counts as default; any other value leaves the toggle
        // unchecked.
        mViewHolder.bcSettingDef.setChecked(address.getIsDefault() == 1);
        if (address.getIsDefault() == 1) {
            mViewHolder.tvDefaultStr.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the label's space, so default and non-default rows have the same
            // layout.
            mViewHolder.tvDefaultStr.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mAddressList.size();
    }

    /**
     * Each callback gets the adapter position of the row acted on; onDefAddress also gets the
     * toggle's checked state after the click.
     */
    public interface OnAddressStateChangedListener {
        void onDefAddress(int position, boolean defState);
        void onDelAddress(int position);
        void onEditAddress(int position);
    }

    class MViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvUserName) TextView tvUserName;
        @BindView(R.id.tvPhone) TextView tvPhone;
        @BindView(R.id.tvAddress) TextView tvAddress;
        @BindView(R.id.bcSettingDef) RadioButton bcSettingDef;
        @BindView(R.id.btnEditAddress) TextView btnEditAddress;
        @BindView(R.id.btnDelAddress) TextView btnDelAddress;
        @BindView(R.id.tvDefaultStr) TextView tvDefaultStr;

        public MViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
