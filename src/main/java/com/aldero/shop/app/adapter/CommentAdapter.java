/*
 * Binds product comments into list rows. Each row shows the user's avatar, name, comment date and
 * grade, the merchant's reply when there is one, and the comment's images in a nested three-column
 * grid. A tap on an image opens PhotoViewActivity with all of that comment's image URLs and the
 * tapped index. Every field, including the reply date and the nested adapter, is set or cleared on
 * each bind, so a reused row keeps nothing from its previous comment.
 */
package com.aldero.shop.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.PhotoViewActivity;
import com.aldero.shop.app.bean.GoodsDiscuss;
import com.aldero.shop.app.utils.ConvertUtil;
import com.aldero.shop.app.utils.ImageUtil;
import com.aldero.shop.app.view.GridDivider;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CommentAdapter extends CommonAdapter<GoodsDiscuss> {

    public CommentAdapter(Context context, int layoutId, List<GoodsDiscuss> datas) {
        super(context, layoutId, datas);
        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, final GoodsDiscuss discuss, int position) {

        //用户信息
        ImageView headView = holder.getView(R.id.user_head);
        Glide.with(mContext).load(discuss.getUserHead())
                .apply(ImageUtil.newInstance().getHeaderOptions())
                .into(headView);
        holder.setText(R.id.user_name, discuss.getUserName());
        // Creation time in milliseconds is formatted as a year-month-day date with a China locale.
        holder.setText(R.id.discuss_data, TimeUtils.millis2String(discuss.getCreateTime(), new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)));
        // The grade is rounded to scale 1 by ConvertUtil.roundByScale and a fixed unit suffix is
        // added.
        holder.setText(R.id.grade, ConvertUtil.roundByScale(discuss.getGrade(),1) + "分");

        //是否显示商家回复
        holder.setVisible(R.id.reply_layout, discuss.getRepltTime() != 0 || !StringUtils.isEmpty(discuss.getReply()));
        if (discuss.getRepltTime() != 0) {
            holder.setText(R.id.reply_date, TimeUtils.millis2String(discuss.getRepltTime(), new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)));
        } else {
            // Set to empty so a reused row does not keep the date from an earlier comment.
            holder.setText(R.id.reply_date, "");
        }
        holder.setText(R.id.reply_content, discuss.getReply());

        //评价内容、图片
        holder.setText(R.id.discuss_content, discuss.getContent());
        RecyclerView discImgView = holder.getView(R.id.discuss_img);
        final List<String> discImgDatas = discuss.getImgs();
        if (discImgDatas != null && discuss.getImgs().size() > 0) {
            //设置图片数据
            discImgView.setLayoutManager(new GridLayoutManager(mContext, 3));
            // The tag on the nested list records that its divider was added, so rebinding a reused
            // row does not stack another divider.
            if (discImgView.getTag(R.id.discuss_img) == null) {
                discImgView.addItemDecoration(new GridDivider(mContext,5, ContextCompat.getColor(mContext,R.color.white)));
                discImgView.setTag(R.id.discuss_img, Boolean.TRUE);
            }
            DiscImgAdapter discImgAdapter = new DiscImgAdapter(mContext, R.layout.item_disc_img, discImgDatas);
            discImgAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    Intent intent1 = new Intent(mContext, PhotoViewActivity.class);
                    // The cast requires getImgs to return an ArrayList; any other List type throws
                    // ClassCastException here.
                    intent1.putStringArrayListExtra(PhotoViewActivity.IMG_URLS, (ArrayList<String>) discImgDatas);
                    // position is the tapped image's index, so the viewer opens on that image.
                    intent1.putExtra(PhotoViewActivity.CURRENT_POSITION, position);
                    mContext.startActivity(intent1);
                }
                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            discImgView.setAdapter(discImgAdapter);
        } else {
            // Removing the adapter stops a reused row from showing the previous comment's images.
            discImgView.setAdapter(null);
        }
    }

}
