/*
 * Binds the user's product reviews into list rows. Each row shows the review time, an anonymity
 * tag, a star rating, the review text, an optional three-column photo grid, and the reviewed
 * product's cover, name, spec and price. Every bind rewrites each view, including blanking or
 * hiding those without data, because rows are recycled between items.
 */
package com.aldero.shop.app.adapters.my;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.aldero.shop.app.R;
import com.aldero.shop.app.adapters.ImageAdapter;
import com.aldero.shop.app.application.ApplicationUtils;
import com.aldero.shop.app.weight.StarBarView;
import com.aldero.shop.app.weight.TextUnitPrice;
import com.mivemex.base.entity.MyGoodsEvaluate;

import java.util.List;

public class MyEvaluateAdapter extends BaseQuickAdapter<MyGoodsEvaluate, BaseViewHolder> {
    public MyEvaluateAdapter(List<MyGoodsEvaluate> data) {
        super(R.layout.item_my_evaluate_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyGoodsEvaluate item) {
        TextView tvMyEvaluateItemTime = helper.getView(R.id.tv_my_evaluate_item_time);
        String createTime = item.getCreateTimeFormat();
        // An empty or null time is written as "" so that a recycled row does not keep the previous
        // review's time.
        if (!TextUtils.isEmpty(createTime)) {
            tvMyEvaluateItemTime.setText(createTime);
        } else {
            tvMyEvaluateItemTime.setText("");
        }
        ((TextView) helper.getView(R.id.tv_my_evaluate_item_anonymity)).setVisibility(item.isAnonymous() ? View.VISIBLE : View.GONE);

        StarBarView sbvEvaluateItemStar = helper.getView(R.id.sbv_evaluate_item_star);
        RecyclerView rcvMyEvaluateItemPhotos = helper.getView(R.id.rcv_my_evaluate_item_photos);
        // Multiplying by 10.0 and dividing by 10.0 converts the grade to double and then to float,
        // so a grade of 4 gives a rating of 4.0f.
        sbvEvaluateItemStar.setStarRating((float) (item.getGrade() * 10.0 / 10.0));
        TextView tvMyEvaluateItemMsg = helper.getView(R.id.tv_my_evaluate_item_msg);
        tvMyEvaluateItemMsg.setText(item.getContent());
        List<String> listImages = item.getListImages();
        // A null or empty image list hides the grid entirely instead of showing an empty area.
        if (listImages != null && listImages.size() > 0) {
            rcvMyEvaluateItemPhotos.setVisibility(View.VISIBLE);
            // A new grid manager and a new ImageAdapter are created on every bind, so the nested
            // list always holds this item's images rather than those of the row's previous item.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
            rcvMyEvaluateItemPhotos.setLayoutManager(gridLayoutManager);
            ImageAdapter imageAdapter = new ImageAdapter(R.layout.item_comm_photo_layout, listImages);
            imageAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    // Tapping a photo only shows a short toast and opens nothing.
                    ToastUtils.showShort("图片预览");
                }
            });
            rcvMyEvaluateItemPhotos.setAdapter(imageAdapter);
        } else {
            rcvMyEvaluateItemPhotos.setVisibility(View.GONE);
        }

        ImageView ivItemMyEvaluateGoodsIcon = helper.getView(R.id.iv_item_my_evaluate_goods_icon);
        // With no cover URL, Glide's clear cancels any pending load and empties the view, so a
        // recycled row does not show another product's image.
        if (!TextUtils.isEmpty(item.getGoodsCover())) {
            Glide.with(ApplicationUtils.getContext()).load(item.getGoodsCover()).into(ivItemMyEvaluateGoodsIcon);
        } else {
            Glide.with(ApplicationUtils.getContext()).clear(ivItemMyEvaluateGoodsIcon);
        }

        TextView tvItemMyEvaluateGoodsName = helper.getView(R.id.tv_item_my_evaluate_goods_name);
        tvItemMyEvaluateGoodsName.setText(item.getGoodsName());
        TextView tvItemMyEvaluateGoodsIntroduce = helper.getView(R.id.tv_item_my_evaluate_goods_introduce);
        tvItemMyEvaluateGoodsIntroduce.setText(item.getSpecsName());
        TextUnitPrice tvItemMyEvaluateGoodsPrice = helper.getView(R.id.tv_item_my_evaluate_goods_price);
        // Unlike the other price views, the spec price is passed to setPrice without
        // StringUtil.formatPrice.
        tvItemMyEvaluateGoodsPrice.setPrice(item.getSpecsPrice());
    }
}
