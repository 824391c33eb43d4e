/*
 * Binds follow-list entries into rows with avatar, level, name, sex icon and an action label. A
 * single constructor flag chooses between the list of people the user follows and the list of
 * fans, and this changes only the label text. With no avatar URL, any pending load is cleared and
 * a placeholder image is set, so recycled rows never keep a stranger's avatar.
 */
package com.aldero.shop.app.adapters.my;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.aldero.shop.app.R;
import com.aldero.shop.app.application.ApplicationUtils;
import com.aldero.shop.app.weight.ColorTextView;
import com.mivemex.base.entity.Follow;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyFollowAdapter extends BaseQuickAdapter<Follow, BaseViewHolder> {
    /**
     * true 关注 ， false 粉丝
     */
    private boolean isFollowType;

    public MyFollowAdapter(List<Follow> data, boolean isFollowType) {
        super(R.layout.item_my_follow_layout, data);
        // Fixed for the adapter's lifetime, since it is only set here.
        this.isFollowType = isFollowType;
    }

    @Override
    protected void convert(BaseViewHolder helper, Follow item) {
        String head = item.getHead();
        CircleImageView civFollowItemHeadIcon = helper.getView(R.id.civ_follow_item_head_icon);
        if (!TextUtils.isEmpty(head)) {
            Glide.with(ApplicationUtils.getContext()).load(head).into(civFollowItemHeadIcon);
        } else {
            // Clearing first stops an earlier in-flight load from later overwriting the
            // placeholder.
            Glide.with(ApplicationUtils.getContext()).clear(civFollowItemHeadIcon);
            civFollowItemHeadIcon.setImageResource(R.drawable.res_header_placeholder);
        }
        ColorTextView tvFollowItemLevel = helper.getView(R.id.tv_follow_item_level);
        tvFollowItemLevel.setText(item.getLevel());
        helper.setText(R.id.tv_follow_item_name, item.getName());
        ((ImageView) helper.getView(R.id.iv_follow_item_sex)).setImageDrawable(item.getSexDrawableBySex(getContext()));
        TextView tvFollowItemBind = helper.getView(R.id.tv_follow_item_bind);
        // In the follow list every label reads "取消关注". In the fan list the label reads "互相关注" when
        // the follow is mutual and "关注" otherwise.
        if (isFollowType) {
            tvFollowItemBind.setText("取消关注");
        } else {
            if (item.isTogether()) {
                tvFollowItemBind.setText("互相关注");
            } else {
                tvFollowItemBind.setText("关注");
            }
        }
    }
}
