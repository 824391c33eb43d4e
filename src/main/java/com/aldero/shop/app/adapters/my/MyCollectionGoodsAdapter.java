/*
 * Binds the user's collected goods into list rows showing cover image, original and member price,
 * sales count, name and an invalid marker, plus an optional checkbox for batch selection.
 * Selection is kept on each CollectionGood's own select flag, not in the adapter. setShowSelect
 * toggles checkbox visibility and setAllSelect writes every flag; each then rebinds the whole
 * list. When the user ticks a row, that row's listener updates the item's flag and tells the
 * registered ICollectionSelectListener whether every item is now selected, as computed by
 * getIsAllSelect.
 */
package com.aldero.shop.app.adapters.my;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.aldero.shop.app.R;
import com.aldero.shop.app.application.ApplicationUtils;
import com.aldero.shop.app.weight.TextUnitPrice;
import com.mivemex.base.entity.CollectionGood;
import com.mivemex.library_tool.tools.StringUtil;

import java.util.List;

public class MyCollectionGoodsAdapter extends BaseQuickAdapter<CollectionGood, BaseViewHolder> {

    /**
     * Read in convert, so a change only shows after the full rebind that setShowSelect triggers.
     */
    private boolean isShowSelect;

    public void setShowSelect(boolean showSelect) {
        isShowSelect = showSelect;
        notifyDataSetChanged();
    }

    /**
     * Writes the same flag into every item and rebinds, but does not notify the listener.
     */
    public void setAllSelect(boolean select){
        List<CollectionGood> data = getData();
        for (CollectionGood collectionGood : data) {
            collectionGood.setSelect(select);
        }
        notifyDataSetChanged();
    }

    private ICollectionSelectListener iCollectionSelectListener;

    public void setICollectionSelectListener(ICollectionSelectListener iCollectionSelectListener) {
        this.iCollectionSelectListener = iCollectionSelectListener;
    }

    public MyCollectionGoodsAdapter(List<CollectionGood> data) {
        super(R.layout.fragment_my_collection_goods_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionGood item) {
        CheckBox ckCollectionItemGoodsSelect = helper.getView(R.id.ck_collection_item_goods_select);
        ckCollectionItemGoodsSelect.setVisibility(isShowSelect?View.VISIBLE:View.GONE);
        // The listener is cleared before setChecked so that restoring this item's state on a
        // recycled checkbox does not fire the previous row's listener, which would write into the
        // wrong item and report a spurious all-select change.
        ckCollectionItemGoodsSelect.setOnCheckedChangeListener(null);
        ckCollectionItemGoodsSelect.setChecked(item.isSelect());
        ckCollectionItemGoodsSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The state is stored on the data item so that it survives view recycling and is
                // what convert restores on the next bind.
                item.setSelect(isChecked);
                if (iCollectionSelectListener != null) {
                    iCollectionSelectListener.onAllSelectListener(getIsAllSelect());
                }
            }
        });
        String goodsCover = item.getGoodsCover();
        String goodsName = item.getGoodsName();
        // The count is turned into text here and later prefixed with "销量", so a sale number of 120
        // shows as "销量120".
        String saleNumber = String.valueOf(item.getSaleNumber());
        boolean isInvalid = item.isInvalid();
        ImageView ivCollectionGoods = helper.getView(R.id.ivCollectionGoods);
        if (!TextUtils.isEmpty(goodsCover)) {
            Glide.with(ApplicationUtils.getContext()).load(goodsCover).into(ivCollectionGoods);
        }
        //原价
        TextUnitPrice tvGoodsOriginalPrice = helper.getView(R.id.tvGoodsOriginalPrice);
        // Both prices pass through StringUtil.formatPrice before TextUnitPrice displays them.
        tvGoodsOriginalPrice.setPrice(StringUtil.formatPrice(item.getOriginalPrice()));
        //会员价
        TextUnitPrice tvGoodsVipPrice = helper.getView(R.id.tvGoodsVipPrice);
        tvGoodsVipPrice.setPrice(StringUtil.formatPrice(item.getVipPrice()));
        //销量
        helper.setText(R.id.tvGoodsSaleNum, "销量" + saleNumber);
        //名称
        helper.setText(R.id.tvCollectionGoodsName, goodsName);
        //已失效
        helper.setGone(R.id.ivGoodInvalid, !isInvalid);
    }

    /**
     * Stops at the first unselected item and returns false. An empty list returns true because the
     * loop never runs.
     */
    private boolean getIsAllSelect() {
        List<CollectionGood> data = getData();
        for (CollectionGood datum : data) {
            if (!datum.isSelect()) return false;
        }
        return true;
    }
}
