/*
 * Shows optional-goods groups, each row holding a title and a nested three-column goods grid with
 * its own GoodsAdapter. This adapter listens for clicks on every nested grid and opens goods
 * details for the tapped item.
 */
package com.aldero.shop.app.adapters.shop;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ui.activity.shop.GoodsDetailsActivity;
import com.mivemex.base.entity.OptionalGoods;
import com.mivemex.base.entity.ShopItemGoods;

import java.util.List;

public class OptionalGoodsAdapter extends BaseQuickAdapter<OptionalGoods, BaseViewHolder> implements  OnItemClickListener{

    public OptionalGoodsAdapter(@Nullable List<OptionalGoods> data) {
        super(R.layout.layout_item_optional_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OptionalGoods item) {
        helper.setText(R.id.tv_item_optional_title,item.getTitle().getIntroduction());
        RecyclerView recyclerView = helper.getView(R.id.rcv_item_optional_goods);
        // A new layout manager and a new GoodsAdapter are made on each bind, so a recycled row
        // gets its current group's goods.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),3));
        GoodsAdapter goodsAdapter = new GoodsAdapter(R.layout.item_shop_optional_goods, item.getGoods());
        // Every nested adapter reports back here, so a single onItemClick serves all rows.
        goodsAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(goodsAdapter);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The adapter passed in is the nested GoodsAdapter, so position indexes that row's goods,
        // not the outer group list.
        ShopItemGoods shopItemGoods = (ShopItemGoods) adapter.getData().get(position);
        // getScene goes through Integer.valueOf; a non-numeric string would throw
        // NumberFormatException.
        GoodsDetailsActivity.startActivity(getContext(),shopItemGoods.getTmmgId(),Integer.valueOf(shopItemGoods.getScene()));
    }
}
