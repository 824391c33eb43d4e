/*
 * Binds each cart item of one group into item_shop_cart_goods_layout and reports user edits upward
 * through OnShopCartNumberChange. The owner creates one adapter per group, passing that group's
 * index as parentPosition, and registers the listener. Every callback carries both parentPosition
 * and the row position, so the owner can find the item in its nested data.
 */
package com.aldero.shop.app.ui.activity.shop;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.aldero.shop.app.R;
import com.aldero.shop.app.application.ApplicationUtils;
import com.aldero.shop.app.weight.NumberPickerView;
import com.aldero.shop.app.weight.TextUnitPrice;
import com.mivemex.base.entity.ShopCartGood;
import com.mivemex.library_tool.tools.StringUtil;

import java.util.List;

public class ShopCartGoodsAdapter extends BaseQuickAdapter<ShopCartGood, BaseViewHolder> {

    /**
     * Index of the owning group; it is stored on the delete view's tag and passed back in every
     * callback.
     */
    private int parentPosition;
    /**
     * When true, rows hide the selection checkbox but keep its space and show the disabled
     * message; when false, the reverse.
     */
    private boolean isValid;
    private OnShopCartNumberChange onShopCartNumberChange;

    public interface OnShopCartNumberChange {
        /**
         * scId is the item's getScId() passed through String.valueOf; number has already been
         * written into the item.
         */
        void changeGoodNumber(int parentPosition, int position, String scId, int number);

        void changeSelectGoods(int parentPosition, int position, boolean check);
    }

    public ShopCartGoodsAdapter( int parentPosition, List<ShopCartGood> data,boolean isValid) {

        super(R.layout.item_shop_cart_goods_layout, data);
        this.isValid = isValid;
        this.parentPosition = parentPosition;
    }

    public void setOnShopCartNumberChange(OnShopCartNumberChange onShopCartNumberChange) {
        this.onShopCartNumberChange = onShopCartNumberChange;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopCartGood item) {
        // Read once per bind and used by both listeners, so it stays the position at bind time
        // until the row is bound again.
        final int position = helper.getLayoutPosition();
        View view = helper.getView(R.id.tv_item_shop_cart_del);
        // Tags the delete view with the group index, so a click handler can read the group from
        // the view itself.
        view.setTag(parentPosition);
        if (isValid){
            helper.setVisible(R.id.ck_item_shop_cart_select,false);
            helper.setGone(R.id.tv_item_shop_cart_disable_msg,false);
        }else {
            helper.setGone(R.id.tv_item_shop_cart_disable_msg,true);
            helper.setVisible(R.id.ck_item_shop_cart_select,true);
        }

        CheckBox checkBox = helper.getView(R.id.ck_item_shop_cart_select);
        // setChecked runs while a listener from an earlier bind of this recycled view may still be
        // attached; the isPressed check below keeps such programmatic changes from reaching the
        // callbacks.
        checkBox.setChecked(item.isCheck());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isPressed()){
                    item.setCheck(isChecked);
                    // Rebinds this row so its views show the new flag before the owner is told.
                    notifyItemChanged(position);
                    if (onShopCartNumberChange != null){

                        onShopCartNumberChange.changeSelectGoods(parentPosition,position,isChecked);
                    }
                }
            }
        });

        ImageView iv_item_shop_cart_photo = helper.getView(R.id.iv_item_shop_cart_photo);

        String userPhoto = item.getGoodsCover();
        if (!TextUtils.isEmpty(userPhoto)) {
            Glide.with(ApplicationUtils.getContext()).load(userPhoto).into(iv_item_shop_cart_photo);
        } else {
            // Clearing cancels any load still pending on a recycled view, so an earlier item's
            // cover cannot appear here.
            Glide.with(ApplicationUtils.getContext()).clear(iv_item_shop_cart_photo);
            iv_item_shop_cart_photo.setImageDrawable(null);
        }

        TextView tv_item_shop_cart_name = helper.getView(R.id.tv_item_shop_cart_name);
        tv_item_shop_cart_name.setText(item.getGoodsName());
        TextView iv_item_shop_cart_attr = helper.getView(R.id.iv_item_shop_cart_attr);
        iv_item_shop_cart_attr.setText(item.getSpecsName());
        TextUnitPrice textUnitPrice = helper.getView(R.id.tv_item_shop_cart_price);
        textUnitPrice.setPrice(StringUtil.formatPrice(item.getPrice()));

        NumberPickerView cl_item_shop_cart_number = helper.getView(R.id.cl_item_shop_cart_number);
        cl_item_shop_cart_number.setCurrentNum(item.getCount());
        cl_item_shop_cart_number.setmOnClickInputListener(new NumberPickerView.OnClickInputListener() {
            @Override
            public void onNumChange(int num) {

                // The item is updated first, so the owner's data already holds the new count when
                // the callback runs.
                item.setCount(num);
                if (onShopCartNumberChange != null){
                    onShopCartNumberChange.changeGoodNumber(parentPosition,position,String.valueOf(item.getScId()),num);
                }
            }

            @Override
            public void onWarningMaxInput(int maxNum) {

            }

            @Override
            public void onWarningMinInput(int minNum) {

            }

            @Override
            public void onWarningForInventory(int currentInventory) {

            }
        });
    }
}
