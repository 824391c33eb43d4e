/*
 * Renders the shop home list from ShopGroup rows, where each row's own type picks its view. Type 8
 * rows become a BGABanner of ClassifyTitle items, and tapping one opens a goods detail or a goods
 * list. Every other type is drawn as a single goods card, placed in the left or right column by
 * its location within its group.
 */
package com.aldero.shop.app.adapter;

import android.content.Intent;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.v2.BaseQuickAdapter;
import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.goods.GoodsDetailActivity;
import com.aldero.shop.app.activity.goods.GoodsListActivity;
import com.aldero.shop.app.bean.ClassifyGoods;
import com.aldero.shop.app.bean.ClassifyTitle;
import com.aldero.shop.app.bean.ShopGroup;
import com.aldero.shop.app.utils.ConvertUtil;

/**
 * 商城首页列表：type 8 为分组轮播行（ClassifyTitle 图片），type 7 为单个商品（两列）。
 */
public class ShopHomeAdapter extends BaseQuickAdapter<ShopGroup, BaseViewHolder> {
    public static final int TYPE_GOODS = 7;
    public static final int TYPE_BANNER = 8;

    public ShopHomeAdapter() {
        // Layout id 0 is passed because onCreateDefViewHolder inflates the layout for each view
        // type itself.
        super(0);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // The view type is the row's own type field, so onCreateDefViewHolder and convert branch
        // on the same value.
        return mData.get(position).getType();
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_BANNER ? R.layout.app_item_home_banner : R.layout.app_item_home_two_column;
        return createBaseViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopGroup item) {
        if (item.getType() == TYPE_BANNER) {
            convertBanner(helper, item);
        } else {
            convertGoods(helper, item);
        }
    }

    private void convertBanner(BaseViewHolder helper, ShopGroup item) {
        BGABanner banner = helper.getView(R.id.app_item_banner);
        // The adapter and delegate are set again on every bind, so a recycled banner holder is
        // always wired the same way.
        banner.setAdapter(new BannerItemAdapter(mContext));
        banner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner b, View itemView, Object model, int position) {
                ClassifyTitle title = (ClassifyTitle) model;
                Intent in;
                // Status 0 opens the product detail with goodsId; any other status opens the goods
                // list for typeId. Both pass the id as "parameter_one".
                if (title.getStatus() == 0) {//商品
                    in = new Intent(mContext, GoodsDetailActivity.class);
                    in.putExtra("parameter_one", title.getGoodsId());
                } else {//分类
                    in = new Intent(mContext, GoodsListActivity.class);
                    in.putExtra("parameter_one", title.getTypeId());
                }
                mContext.startActivity(in);
            }
        });
        // A null or empty banner list hides the banner row, but the data is still handed to the
        // banner.
        boolean empty = item.getBanner() == null || item.getBanner().isEmpty();
        banner.setVisibility(empty ? View.GONE : View.VISIBLE);
        banner.setData(item.getBanner(), null);
    }

    private void convertGoods(BaseViewHolder helper, ShopGroup item) {
        ClassifyGoods goods = item.getClassifyGoods();
        AppCompatImageView img = helper.getView(R.id.item_goods_img);
        Glide.with(mContext).load(goods.getImage()).into(img);
        helper.setText(R.id.item_goods_num, "销量：" + goods.getSales());
        helper.setText(R.id.item_goods_desc, goods.getName());
        helper.setText(R.id.item_goods_price, "¥ " + ConvertUtil.getPrice(goods.getPrice()));
        helper.setText(R.id.item_goods_vip_price, "vip ¥ " + ConvertUtil.getPrice(goods.getPrice_vip()));
        // The VIP price text is filled, but the view is hidden on every goods bind.
        helper.getView(R.id.item_goods_vip_price).setVisibility(View.GONE);
        // 组内偶数位在左列、奇数位在右列，外边距 14dp，中缝 14dp
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        // Example: location 0 gets margins of 14, 14, 7, 14 dp (left, top, right, bottom) and
        // location 1 gets 7, 14, 14, 14. The two cards therefore sit 7 + 7 = 14 dp apart and 14 dp
        // from the edges.
        if (item.getLocation() % 2 == 0) {
            lp.setMargins(SizeUtils.dp2px(14), SizeUtils.dp2px(14), SizeUtils.dp2px(7), SizeUtils.dp2px(14));
        } else {
            lp.setMargins(SizeUtils.dp2px(7), SizeUtils.dp2px(14), SizeUtils.dp2px(14), SizeUtils.dp2px(14));
        }
    }
}
