/*
 * Renders a video's comment list: avatar, user name, comment text, an optional reply block and the
 * comment date. Each bind sets both the visible and the hidden state of the reply block and the
 * date, so recycled rows never keep the previous comment's values.
 */
package com.aldero.shop.app.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.aldero.shop.app.R;
import com.aldero.shop.app.bean.VideoDiscuss;
import com.aldero.shop.app.utils.ImageUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;

public class VideoDiscussAdapter extends CommonAdapter<VideoDiscuss> {

    public VideoDiscussAdapter(Context mContext, int layoutId, List<VideoDiscuss> list) {
        super(mContext, layoutId, list);
        this.mContext = mContext;
    }

    @Override
    protected void convert(ViewHolder holder, VideoDiscuss discuss, int position) {
        //user head img
        ImageView imageView = holder.getView(R.id.user_head);
        Glide.with(mContext).load(discuss.getUserHead()).apply(ImageUtil.newInstance().getHeaderOptions()).into(imageView);

        holder.setText(R.id.user_name, discuss.getUserName());
        holder.setText(R.id.discuss_content, discuss.getContent());

        // The reply block is hidden only when both the reply name and the reply content are null
        // or empty. If just one is present the block still shows, with the other line blank.
        if (StringUtils.isEmpty(discuss.getReply_name()) && StringUtils.isEmpty(discuss.getReply_content())) {
            holder.setVisible(R.id.reply_layout, false);
        } else {
            // Visibility is set in both branches because a reused row may have had the block
            // hidden by its previous comment.
            holder.setVisible(R.id.reply_layout, true);
            holder.setText(R.id.reply_name, discuss.getReply_name());
            holder.setText(R.id.reply_content, discuss.getReply_content());
        }

        // create_time is in milliseconds, formatted as yyyy.MM.dd. A value of 0 clears the date
        // text.
        if (0 != discuss.getCreate_time()) {
            // A new SimpleDateFormat is made on each bind. It uses the device's default locale and
            // time zone, so the same timestamp can show a different day on devices in different
            // zones.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            String time = TimeUtils.millis2String(discuss.getCreate_time(), sdf);
            holder.setText(R.id.discuss_data, time);
        } else {
            holder.setText(R.id.discuss_data, "");
        }
    }
}
