/*
 * Drives the shopping-cart list: one row per ShoppingCar, then a single row holding a two-column
 * grid of recommended goods. When the cart is empty, a placeholder row comes before that grid
 * instead. Cart rows show the image, name, spec and a price chosen by the user's identity. They
 * report checkbox, quantity, row and delete actions by position through OnGoodsListChangedListener
 * and OnSlidingViewClickListener, leaving model updates to those listeners. Edit mode changes
 * which check flag a row shows and hides the quantity picker. refrashGoodsList feeds the grid by
 * refilling the list that the grid adapter reads.
 */
package com.aldero.shop.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.cesgroup.numpickerview.NumberPickerView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.v2.BaseQuickAdapter;
import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.goods.GoodsDetailActivity;
import com.aldero.shop.app.bean.ClassifyGoods;
import com.aldero.shop.app.bean.ShoppingCar;
import com.aldero.shop.app.bean.UserInfo;
import com.aldero.shop.app.listener.OnGoodsListChangedListener;
import com.aldero.shop.app.utils.ConvertUtil;
import com.aldero.shop.app.widget.swipemenu.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCarAdapter extends RecyclerView.Adapter {


    private Context context;
    private List<ShoppingCar> shoppingCarList;
    private OnGoodsListChangedListener listChangeListener;
    private boolean editType;
    private OnSlidingViewClickListener onSvcl;
    /**
     * Holder of the recommendation row from its most recent bind. It is null until that row is
     * bound, so before then refrashGoodsList only stores the data.
     */
    private MViewHolder2 mViewHolder2;
    /**
     * The grid adapter is built on this same list instance, which is why the list is cleared and
     * refilled in place rather than replaced.
     */
    private List<ClassifyGoods> mRecommendGoodsDatas = new ArrayList<>();

    public void refrashGoodsList(List<ClassifyGoods> recommendGoodsList) {
        // Copies the caller's items, so later changes to the caller's list do not reach the grid.
        mRecommendGoodsDatas.clear();
        mRecommendGoodsDatas.addAll(recommendGoodsList);
        if (mViewHolder2 != null) {
            mViewHolder2.rvGoodsList.getAdapter().notifyDataSetChanged();
        }
    }


    public ShoppingCarAdapter(Context context, List<ShoppingCar> shoppingCarList, OnGoodsListChangedListener listChangeListener) {
        this.context = context;
        this.shoppingCarList = shoppingCarList;
        this.listChangeListener = listChangeListener;

    }

    //给RecyclerView各item设置不同的类型
    @Override
    public int getItemViewType(int position) {
        // The last position is checked first, so it is always the recommendation row. For example,
        // with 3 cart items, positions 0 to 2 are type 0 and position 3 is type 1. With an empty
        // cart, position 1 is type 1 and position 0 falls through to the placeholder type 2.
        if (position == getItemCount() - 1) {
            return 1;
        }
        if (shoppingCarList.size() == 0 && position == 0) {
            return 2;
        }
        return 0;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case 1:
                return new MViewHolder2(LayoutInflater.from(context).inflate(R.layout.layout_cart_bottom_goods_list, viewGroup, false));
            case 2:
                return new MViewHolderEmpty(LayoutInflater.from(context).inflate(R.layout.layout_no_data, viewGroup, false));
            //类型一：商品列表item布局
            default:
                return new MViewHolder(LayoutInflater.from(context).inflate(R.layout.item_shop_car, viewGroup, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        switch (getItemViewType(i)) {
            //类型一：商品列表item布局
            case 0:
                final MViewHolder mViewHolder = (MViewHolder) viewHolder;
                // Case 0 only occurs for positions below the cart size, so i indexes
                // shoppingCarList directly.
                final ShoppingCar shoppingCar = shoppingCarList.get(i);
                // The root of item_shop_car must be a SwipeMenuLayout, or this cast throws.
                SwipeMenuLayout itemView = (SwipeMenuLayout) mViewHolder.itemView;
                itemView.setIos(false);
                Glide.with(context).load(shoppingCar.getImage()).into(mViewHolder.imgGoods);
                mViewHolder.tvGoodsName.setText(shoppingCar.getGoodsName());
                mViewHolder.tvGoodsAttr.setText(shoppingCar.getSpecsName());

                // User info is read again on each bind. No saved user, or identity 0, gives the
                // regular price; any other identity gives the VIP price.
                UserInfo userInfo = new UserInfo().readObject();
                if (userInfo == null || userInfo.getIdentity() == 0) {//未登录或普通用户
                    // Prices are stored as integers, divided by 100 and passed to roundByScale
                    // with scale 2; for example, 1999 becomes 19.99 and is shown after the ¥ sign.
                    mViewHolder.tvGoodsPrice.setText(String.valueOf("¥ " + ConvertUtil.roundByScale((double) shoppingCar.getPrice() / 100, 2)));
                } else {//会员价
                    mViewHolder.tvGoodsPrice.setText(String.valueOf("¥ " + ConvertUtil.roundByScale((double) shoppingCar.getPrice_vip() / 100, 2)));
                }


                mViewHolder.tvDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onSvcl != null) {
                            // Reports the layout position, while the other callbacks here use the
                            // adapter position.
                            onSvcl.onDeleteBtnCilck(view, mViewHolder.getLayoutPosition());
                        }
                    }
                });

                // Edit mode hides the picker with INVISIBLE, which keeps its space so the row does
                // not reflow. It also shows the delete-selection flag instead of the
                // purchase-selection flag.
                if (editType) {
                    mViewHolder.purchaseNum.setVisibility(View.INVISIBLE);
                    mViewHolder.checkBox.setChecked(shoppingCar.isDelChecked());
                } else {
                    mViewHolder.purchaseNum.setVisibility(View.VISIBLE);
                    mViewHolder.checkBox.setChecked(shoppingCar.isChecked());
                }


                // Quantity limits come from the item: stock serves as both the maximum and the
                // inventory, 1 is the minimum, and the stored count is the starting value.
                mViewHolder.purchaseNum.setMaxValue(shoppingCar.getRepertory())
                        .setCurrentInventory(shoppingCar.getRepertory())
                        .setMinDefaultNum(1)
                        .setCurrentNum(shoppingCar.getCount())
                        .setmOnClickInputListener(new NumberPickerView.OnClickInputListener() {
                            @Override
                            public void onWarningMaxInput(int maxInput) {

                            }

                            @Override
                            public void onWarningForInventory(int currentInventory) {
                                // Shows a short toast saying the maximum stock is exceeded.
                                ToastUtils.showShort("超过最大库存");
                            }

                            @Override
                            public void onWarningMinInput(int minInput) {

                            }

                            @Override
                            public void onNumChange(int currentInput) {
                                if (listChangeListener != null) {
                                    // Passes the new quantity on. The adapter keeps no copy, so
                                    // the listener must store it for later binds to show it.
                                    listChangeListener.onNumChanged(mViewHolder.getAdapterPosition(), currentInput);
                                }
                            }
                        });

                mViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listChangeListener != null) {
                            // Sends the state after the tap has toggled the box. Rebinding sets
                            // the box again from isChecked or isDelChecked, so the listener must
                            // update the matching flag.
                            listChangeListener.onCheckedChanged(mViewHolder.getAdapterPosition(), mViewHolder.checkBox.isChecked());
                        }
                    }
                });

                mViewHolder.layout_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listChangeListener != null) {
                            listChangeListener.onItemClicked(mViewHolder.getAdapterPosition());
                        }
                    }
                });
                break;
            case 1:
                mViewHolder2 = (MViewHolder2) viewHolder;
                mViewHolder2.rvGoodsList.setLayoutManager(new GridLayoutManager(context, 2));
                // A new grid adapter is built on every bind of this row, and it reads
                // mRecommendGoodsDatas by reference.
                GoodsDetailAdapter adapter = new GoodsDetailAdapter(context, mRecommendGoodsDatas, false);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent intent = new Intent(context, GoodsDetailActivity.class);
                        Bundle bundle = new Bundle();
                        // Opens the goods detail screen, passing the tapped item's id under
                        // parameter_one.
                        bundle.putInt("parameter_one", mRecommendGoodsDatas.get(position).getId());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
                mViewHolder2.rvGoodsList.setAdapter(adapter);
                break;
            case 2:
                MViewHolderEmpty mViewHolderEmpty = (MViewHolderEmpty) viewHolder;
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Always at least 2: an empty cart gives the placeholder plus the grid, and otherwise
        // there are n items plus the grid row.
        return shoppingCarList.size() == 0 ? 2 : shoppingCarList.size() + 1;
    }

    //编辑模式
    public void setEditType(boolean isEdit) {
        // Rebinds every row so each one switches its check flag and picker visibility.
        this.editType = isEdit;
        notifyDataSetChanged();
    }

    class MViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.checkBox)
        CheckBox checkBox;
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
        @BindView(R.id.tvDel)
        TextView tvDel;
        @BindView(R.id.layout_left)
        ConstraintLayout layout_left;

        public MViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    class MViewHolder2 extends RecyclerView.ViewHolder {
        @BindView(R.id.rvGoodsList)
        RecyclerView rvGoodsList;

        public MViewHolder2(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class MViewHolderEmpty extends RecyclerView.ViewHolder {
        @BindView(R.id.layoutEmpty)
        ConstraintLayout layoutEmpty;

        public MViewHolderEmpty(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Gives the placeholder full width and a fixed height of 650 pixels.
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, 650);
            layoutEmpty.setLayoutParams(lp);
        }
    }

    public interface OnSlidingViewClickListener {
        void onItemClick(View view, int position);

        void onDeleteBtnCilck(View view, int position);
    }

    public void setOnSlidListener(OnSlidingViewClickListener onSvcl) {
        this.onSvcl = onSvcl;
    }
}
