/*
 * Lists the cart items chosen for an order, one row per ShoppingCar, with image, name, spec, unit
 * price and a quantity picker bounded by stock. Changes are reported, not applied. A quantity
 * change or a row tap goes to the OnGoodsListChangedAdapter with the row's current adapter
 * position, and the adapter leaves shoppingCarList unchanged. The saved UserInfo is read once at
 * construction to choose between the VIP and the regular price.
 */
package com.aldero.shop.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.cesgroup.numpickerview.NumberPickerView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.aldero.shop.app.R;
import com.aldero.shop.app.bean.ShoppingCar;
import com.aldero.shop.app.bean.UserInfo;
import com.aldero.shop.app.listener.OnGoodsListChangedAdapter;
import com.aldero.shop.app.utils.ConvertUtil;

import java.util.List;

public class OrderConfirmGoodsAdapter extends RecyclerView.Adapter<OrderConfirmGoodsAdapter.MViewHolder> {
    private Context context;

    private List<ShoppingCar> shoppingCarList;
    private OnGoodsListChangedAdapter onGoodsListChangedAdapter;

    private UserInfo mUserInfo;

    public OrderConfirmGoodsAdapter(Context context, List<ShoppingCar> shoppingCarList, OnGoodsListChangedAdapter onGoodsListChangedAdapter) {
        this.context = context;
        this.shoppingCarList = shoppingCarList;
        this.onGoodsListChangedAdapter = onGoodsListChangedAdapter;
        mUserInfo = new UserInfo().readObject();
    }

    @NonNull
    @Override
    public MViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order_confirm_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MViewHolder mViewHolder, int position) {
        ShoppingCar shoppingCar = shoppingCarList.get(position);

        Log.e("---->", "---onBindViewHolder---->" + new Gson().toJson(shoppingCar));

        // An image field may hold several URLs separated by ";", and only the first is loaded; for
        // example "a.jpg;b.jpg" loads "a.jpg". Empty or null values skip the split and are passed
        // to Glide as they are.
        if (!TextUtils.isEmpty(shoppingCar.getImage()) &&
                shoppingCar.getImage().contains(";")) {
            String[] images = shoppingCar.getImage().split(";");
            Glide.with(context).load(images[0]).into(mViewHolder.imgGoods);
        } else {
            Glide.with(context).load(shoppingCar.getImage()).into(mViewHolder.imgGoods);
        }
        mViewHolder.tvGoodsName.setText(shoppingCar.getGoodsName());
        mViewHolder.tvGoodsAttr.setText(shoppingCar.getSpecsName());
        // Shows the price of one unit, not multiplied by count. For a user with non-zero identity
        // and price_vip 1990, 19.9 is rounded to 2 places.
        if (mUserInfo != null && mUserInfo.getIdentity() != 0) {
            mViewHolder.tvGoodsPrice.setText("¥ " + ConvertUtil.roundByScale(shoppingCar.getPrice_vip() / 100.0, 2));
        } else {
            mViewHolder.tvGoodsPrice.setText("¥ " + ConvertUtil.roundByScale(shoppingCar.getPrice() / 100.0, 2));
        }

        // Stock (repertory) is used as both the maximum value and the current inventory, the
        // minimum is 1, and the picker starts at the cart count. The inventory warning shows a
        // short toast; the max and min input warnings are left empty.
        mViewHolder.purchaseNum.setMaxValue(shoppingCar.getRepertory()).setCurrentInventory(shoppingCar.getRepertory()).setMinDefaultNum(1).setCurrentNum(shoppingCar.getCount()).setmOnClickInputListener(new NumberPickerView.OnClickInputListener() {
            @Override
            public void onWarningForInventory(int inventory) {
                ToastUtils.showShort("超过最大库存");
            }

            @Override
            public void onWarningMaxInput(int inventory) {

            }

            @Override
            public void onWarningMinInput(int inventory) {

            }

            @Override
            public void onNumChange(int chooseNum) {
                // The new count is only reported; the ShoppingCar's count is not changed here, so
                // a rebind shows the old count unless the listener updates the list.
                if (onGoodsListChangedAdapter != null) {
                    onGoodsListChangedAdapter.onNumChanged(mViewHolder.getAdapterPosition(), chooseNum);
                }
            }
        });

        mViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onGoodsListChangedAdapter != null) {
                    onGoodsListChangedAdapter.onItemClicked(mViewHolder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return shoppingCarList.size();
    }

    /**
     * Holder for one item_order_confirm_goods row, filled by the generated binding class when
     * ButterKnife.bind runs in the constructor.
     */
    class MViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgGoods)
        ImageView imgGoods;
        @BindView(R.id.tvGoodsName)
        TextView tvGoodsName;
        @BindView(R.id.purchase_num)
        NumberPickerView purchaseNum;
        @BindView(R.id.tvGoodsAttr)
        TextView tvGoodsAttr;
        @BindView(R.id.tvGoodsPrice)
        TextView tvGoodsPrice;

        public MViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
