/*
 * Binds home-page rows of type 800 to a BGABanner showing a ShopGroup's banner list. Each bind
 * sets a new adapter and a new click delegate, then shows the list or hides the banner when the
 * list is null or empty.
 */
package com.aldero.shop.app.provider;

import android.content.Intent;
import android.view.View;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.goods.GoodsDetailActivity;
import com.aldero.shop.app.activity.goods.GoodsListActivity;
import com.aldero.shop.app.adapter.BannerItemAdapter;
import com.aldero.shop.app.bean.ClassifyTitle;
import com.aldero.shop.app.bean.ShopGroup;

public class BannerItemProvider extends BaseItemProvider<ShopGroup, BaseViewHolder> {
private int height=0;
    @Override
    public int viewType() {
        return 800;
    }

    @Override
    public int layout() {
        return R.layout.app_item_home_banner;
    }

    @Override
    public void convert(BaseViewHolder helper, ShopGroup data, int position) {
        BGABanner view = helper.getView(R.id.app_item_banner);
        view.setAdapter(new BannerItemAdapter(mContext));
        view.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                ClassifyTitle data1 = (ClassifyTitle) model;
                // Status 0 opens the detail screen with the goods id. Any other status opens the
                // list screen with the type id. Both use the extra key parameter_one.
                if (data1.getStatus() == 0) {//商品
                    Intent in = new Intent(mContext, GoodsDetailActivity.class);
                    in.putExtra("parameter_one", data1.getGoodsId());
                    mContext.startActivity(in);
                } else {//分类
                    Intent in = new Intent(mContext, GoodsListActivity.class);
                    in.putExtra("parameter_one", data1.getTypeId());
                    mContext.startActivity(in);
                }
            }
        });
        // When the list is missing or empty, the banner still gets the data but is hidden, and the
        // method returns before the show branch.
        if (data.getBanner() == null || data.getBanner().size() == 0) {
            view.setData(data.getBanner(), null);
            helper.setVisible(R.id.app_item_banner,false);
            return;
        }
        // Every non-empty list reaches this branch. Making the view visible again matters because
        // a recycled holder may have been hidden by the empty case.
        if (data.getBanner().size() >= 1){
            helper.setVisible(R.id.app_item_banner,true);
            view.setData(data.getBanner(), null);
        }
   }
}
