/*
 * Renders a two-level list in a RecyclerView, where each Team becomes a title row followed by one
 * row for each Member in its member list. GroupRecyclerAdapter maps flat positions to group and
 * child indexes and calls the create and bind hooks here, using getChildCount to know how many
 * child rows follow each title. Member rows show an icon only when a resource id is set, and a
 * head image only for the first member of the first group. They show an info line only when it is
 * non-empty.
 */
package com.aldero.shop.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.githang.groundrecycleradapter.GroupRecyclerAdapter;
import com.aldero.shop.app.R;
import com.aldero.shop.app.bean.Member;
import com.aldero.shop.app.bean.Team;
import com.aldero.shop.app.utils.ImageUtil;

import java.util.List;

public class MineRecyclerAdapter extends GroupRecyclerAdapter<Team, MineRecyclerAdapter.TeamViewHolder,
        MineRecyclerAdapter.MemberViewHolder> {
    /**
     * Set only by the two-argument constructor. Both view-holder creation hooks inflate through
     * it, so they rely on the adapter being built with a Context.
     */
    LayoutInflater mLayoutInflater = null;
    /**
     * Also used by MemberViewHolder as the Glide context when loading the head image.
     */
    Context mContext;

    public MineRecyclerAdapter(List<Team> groups) {
        super(groups);
    }

    /**
     * Passes the groups to the parent first and then prepares the inflater from the given context.
     */
    public MineRecyclerAdapter(Context context, List<Team> groups) {
        this(groups);
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    protected TeamViewHolder onCreateGroupViewHolder(ViewGroup parent) {
        return new TeamViewHolder(mLayoutInflater.inflate(R.layout.item_team_title, parent, false));
    }

    @Override
    protected MemberViewHolder onCreateChildViewHolder(ViewGroup parent) {
        return new MemberViewHolder(mLayoutInflater.inflate(R.layout.item_team_member, parent, false));
    }

    @Override
    protected void onBindGroupViewHolder(TeamViewHolder holder, int groupPosition) {
        holder.update(getGroup(groupPosition));
    }

    @Override
    protected void onBindChildViewHolder(MemberViewHolder holder, int groupPosition, int childPosition) {
        // Looks the member up by child index inside its group. The two positions are passed along
        // so the holder can single out the first member of the first group.
        holder.update(getGroup(groupPosition).getMembers().get(childPosition), groupPosition, childPosition);
    }

    @Override
    protected int getChildCount(Team group) {
        // A team with an empty member list adds only its title row. getMembers() must not return
        // null, since size() is called on it directly.
        return group.getMembers().size();
    }

    class TeamViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTitleView;

        TeamViewHolder(View itemView) {
            super(itemView);
            mTitleView = (TextView) itemView.findViewById(R.id.title);
        }

        void update(Team team) {
            mTitleView.setText(team.getTitle());
        }
    }

    class MemberViewHolder extends RecyclerView.ViewHolder {
        private final TextView mNameView;
        private final ImageView mIconView;
        private final ImageView mUserHeadView;
        private final TextView mUserInfoView;

        MemberViewHolder(View itemView) {
            super(itemView);
            mIconView = (ImageView) itemView.findViewById(R.id.icon);
            mUserHeadView = (ImageView) itemView.findViewById(R.id.user_head);
            mNameView = (TextView) itemView.findViewById(R.id.name);
            mUserInfoView = (TextView) itemView.findViewById(R.id.user_info);
        }

        /**
         * Each view's visibility is set on both sides of every check because holders are reused. A
         * view left untouched would keep the state of the member bound before.
         */
        void update(Member member, int groupPosition, int childPosition) {
            //如果是以成员的图标来绘图
            if (member.getIcon() != 0) {
                mIconView.setImageResource(member.getIcon());
                mIconView.setVisibility(View.VISIBLE);
            } else {
                mIconView.setVisibility(View.GONE);
            }

            //设置用户头像
            if (groupPosition == 0 && childPosition == 0 && !StringUtils.isEmpty(member.getUserHead())) {
                // Reached only for group 0, child 0 with a non-empty head URL. For example, group
                // 1, child 0 goes to the GONE branch even when a URL is present. Image options
                // come from ImageUtil's header options.
                Glide.with(mContext).load(member.getUserHead())
                        .apply(ImageUtil.newInstance().getHeaderOptions())
                        .into(mUserHeadView);
                mUserHeadView.setVisibility(View.VISIBLE);
            } else {
                mUserHeadView.setVisibility(View.GONE);
            }
            // StringUtils.isEmpty treats null and an empty string alike, so either one hides the
            // info line.
            if (StringUtils.isEmpty(member.getUserInfo())) {
                mUserInfoView.setVisibility(View.GONE);
            } else {
                mUserInfoView.setText(member.getUserInfo());
                mUserInfoView.setVisibility(View.VISIBLE);
            }
            // The name is set unconditionally, so every member row shows its name whatever the
            // other fields hold.
            mNameView.setText(member.getName());
        }
    }
}
