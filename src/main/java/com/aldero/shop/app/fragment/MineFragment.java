/*
 * Shows the stored user's profile header above a grouped menu list, and opens an activity for each
 * header tap or menu entry. initData builds three menu groups in getTeams, hands them to
 * MineRecyclerAdapter and adds the dividers. setListener then makes this fragment the child-click
 * listener. setUserInfo fills the header from the application's UserInfo and runs again on resume,
 * when the fragment is shown again and on each UserInfoEvent. The EventBus registration in
 * initView is paired with unregistration in onDestroy.
 */
package com.aldero.shop.app.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.githang.groundrecycleradapter.GroupItemDecoration;
import com.githang.groundrecycleradapter.OnChildClickListener;
import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.BYActivity;
import com.aldero.shop.app.activity.mine.ActAboutAs;
import com.aldero.shop.app.activity.mine.ActCoupon;
import com.aldero.shop.app.activity.mine.ActFollow;
import com.aldero.shop.app.activity.mine.ActMsgCenter;
import com.aldero.shop.app.activity.mine.ActMyCollection;
import com.aldero.shop.app.activity.mine.ActMyOrder;
import com.aldero.shop.app.activity.mine.ActMyVideo;
import com.aldero.shop.app.activity.mine.ActPartner;
import com.aldero.shop.app.activity.mine.ActQRCode;
import com.aldero.shop.app.activity.mine.ActTicketsForActivities;
import com.aldero.shop.app.activity.mine.ActUserInfo;
import com.aldero.shop.app.activity.mine.ActWallet;
import com.aldero.shop.app.adapter.MineRecyclerAdapter;
import com.mivemex.app.App;
import com.aldero.shop.app.bean.Member;
import com.aldero.shop.app.bean.Team;
import com.aldero.shop.app.bean.UserInfo;
import com.aldero.shop.app.bean.UserInfoEvent;
import com.aldero.shop.app.http.Urls;
import com.aldero.shop.app.utils.ConvertUtil;
import com.aldero.shop.app.utils.ImageUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BYFragment implements OnChildClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.user_head)
    CircleImageView userHead;

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.partner)
    TextView partner;

    @BindView(R.id.money)
    TextView money;

    @BindView(R.id.header)
    RecyclerViewHeader header;

    /**
     * Cached by setUserInfo and null until a user is stored; widgetClick checks it before building
     * the QR code URL.
     */
    private UserInfo mUserInfo;

    /**
     * Reused by getTeams, which clears it first, so a repeated call rebuilds three groups instead
     * of appending more.
     */
    private List<Team> teams = new ArrayList<Team>();
    /**
     * Created in initData; setListener and onChildClick read it, so both depend on initData having
     * run.
     */
    private MineRecyclerAdapter mMineRecyclerAdapter;


    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_mine);
    }

    @Override
    protected void initView() {
        super.initView();

        // Subscribes onVideoEventMain; the matching unregister is in onDestroy, so the
        // subscription stays through hide/show and pause/resume cycles.
        EventBus.getDefault().register(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // RecyclerViewHeader needs the layout manager to be set before attachTo, which is why the
        // previous line comes first.
        header.attachTo(recyclerView);

    }

    @Override
    protected void initData() {
        mMineRecyclerAdapter = new MineRecyclerAdapter(getActivity(), getTeams());
        recyclerView.setAdapter(mMineRecyclerAdapter);

        // The decoration reads the group layout from the adapter and uses three drawables: one
        // between groups, one under titles and one between children.
        GroupItemDecoration decoration = new GroupItemDecoration(mMineRecyclerAdapter);
        decoration.setGroupDivider(ResourcesCompat.getDrawable(getResources(), R.drawable.divider_height_10_dp, null));
        decoration.setTitleDivider(ResourcesCompat.getDrawable(getResources(), R.drawable.divider_height_1_dp, null));
        decoration.setChildDivider(ResourcesCompat.getDrawable(getResources(), R.drawable.divider_white_header, null));
        recyclerView.addItemDecoration(decoration);

        // Fills the header once the list is ready; later refreshes come from onResume,
        // onHiddenChanged and the event handler.
        setUserInfo();
    }

    /**
     * Reads UserInfo from App on every call instead of keeping its own copy, so a change stored
     * there shows on the next refresh. With no user stored, the header views keep what they showed
     * before.
     */
    private void setUserInfo() {
        mUserInfo = App.getApplication().getUserInfo();

        if (mUserInfo == null){
            return;
        }

        // An empty head URL skips Glide and leaves the current image; a non-empty one is trimmed
        // before loading.
        if (!StringUtils.isEmpty(mUserInfo.getHead())) {
            Glide.with(getActivity()).load(mUserInfo.getHead().trim()).apply(ImageUtil.newInstance().getHeaderOptions()).into(userHead);
        }

        name.setText(mUserInfo.getName());
        partner.setText(mUserInfo.getIdentityStr());

        // An identity of 0, or any value other than 1 or 2, keeps the normal_partner icon; 1 gives
        // person_partner and 2 gives city_partner.
        Drawable partnerTypeRes = getResources().getDrawable(R.mipmap.normal_partner);
        if (mUserInfo.getIdentity() == 0) {
            partnerTypeRes = getResources().getDrawable(R.mipmap.normal_partner);
        }else if(mUserInfo.getIdentity() == 1){
            partnerTypeRes = getResources().getDrawable(R.mipmap.person_partner);
        }else if(mUserInfo.getIdentity() == 2){
            partnerTypeRes = getResources().getDrawable(R.mipmap.city_partner);
        }
        // The icon goes in the right-hand compound slot at its intrinsic size.
        partner.setCompoundDrawablesWithIntrinsicBounds(null, null, partnerTypeRes, null);

        // The stored amount is divided by 100 and formatted with scale 2, e.g. 12345 becomes
        // 123.45.
        money.setText(ConvertUtil.roundByScale(mUserInfo.getMoney() / 100.00, 2));
    }


    @Override
    protected void setListener() {
        super.setListener();
        // Throws NullPointerException if called before initData, because the adapter does not
        // exist yet.
        mMineRecyclerAdapter.setOnChildClickListener(this);
    }

    @Override
    public void doBusiness() {

    }

    /**
     * Builds three untitled groups of 2, 3 and 4 entries. Each Member pairs an icon, a label and
     * the MemberType that onChildClick switches on. The returned list is the teams field itself.
     */
    public List<Team> getTeams() {
        teams.clear();
        List<Member> members = new ArrayList<Member>();
        members.add(new Member(R.mipmap.icon_order, "我的订单", Member.MemberType.MINE_ORDER));
        members.add(new Member(R.mipmap.icon_coupon, "我的优惠券", Member.MemberType.MINE_COUPON));

        teams.add(new Team("", members));

        members = new ArrayList<Member>();
        members.add(new Member(R.mipmap.icon_msg, "消息中心", Member.MemberType.MINE_MSG));
        members.add(new Member(R.mipmap.icon_partner, "我的创客详情", Member.MemberType.MINE_PARTNER));
        members.add(new Member(R.mipmap.icon_mine_video, "我的视频", Member.MemberType.MINE_VIDEO));

        teams.add(new Team("", members));

        members = new ArrayList<Member>();
        members.add(new Member(R.mipmap.icon_collect, "我的收藏", Member.MemberType.MINE_COLLECT));
        members.add(new Member(R.mipmap.icon_follow, "我的关注", Member.MemberType.MINE_FOLLOW));
        members.add(new Member(R.mipmap.icon_about_me, "关于我们", Member.MemberType.ABOUT_ME));
        members.add(new Member(R.mipmap.icon_tickets, "活动门票", Member.MemberType.MINE_TICKETS));

        teams.add(new Team("", members));

        return teams;
    }

    @Override
    public void onResume() {
        super.onResume();
        setUserInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the header views can be updated from here whatever thread
     * posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoEventMain(UserInfoEvent event) {
        setUserInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // The header is refreshed only when the fragment becomes visible, not when it is hidden.
        if (!hidden) {
            setUserInfo();
        }
    }

    /**
     * MineFragment_ViewBinding forwards clicks on these three views here through a debouncing
     * listener.
     */
    @OnClick({R.id.user_head, R.id.money, R.id.user_code})
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.user_head:
                startActivity(new Intent(getActivity(), ActUserInfo.class));
                break;
            case R.id.money:
                startActivity(new Intent(getActivity(), ActWallet.class));
                break;
            case R.id.user_code:
                // Without a loaded user there is no id to embed, so the tap is ignored.
                if (mUserInfo == null) {
                    break;
                }
                // The QR screen receives Urls.URL_BINDP_HONE followed by the user id, under the
                // key parameter_one.
                String url = Urls.URL_BINDP_HONE + mUserInfo.getId();
                Bundle bundle = new Bundle();
                bundle.putString("parameter_one", url);
                startActivity(ActQRCode.class,bundle);
                break;
        }
    }

    @Override
    public void onChildClick(View v, int groupPosition, int childPosition) {
        // groupPosition picks the Team and childPosition its Member. The MemberType, not the
        // position, decides which activity opens, so reordering getTeams needs no change here.
        Team group = mMineRecyclerAdapter.getGroup(groupPosition);
        switch (group.getMembers().get(childPosition).getMemberType()) {
            // Each branch casts the host to BYActivity to use its class-based startActivity; a
            // host of another type throws ClassCastException.
            case MINE_ORDER:
                ((BYActivity)getActivity()).startActivity(ActMyOrder.class);
                break;
            case MINE_COUPON:
                ((BYActivity)getActivity()).startActivity(ActCoupon.class);
                break;
            case MINE_MSG:
                ((BYActivity)getActivity()).startActivity(ActMsgCenter.class);
                break;
            case MINE_PARTNER:
                ((BYActivity)getActivity()).startActivity(ActPartner.class);
                break;
            case MINE_VIDEO:
                ((BYActivity)getActivity()).startActivity(ActMyVideo.class);
                break;
            case MINE_COLLECT:
                ((BYActivity)getActivity()).startActivity(ActMyCollection.class);
                break;
            case MINE_FOLLOW:
                ((BYActivity)getActivity()).startActivity(ActFollow.class);
                break;
            case ABOUT_ME:
                ((BYActivity)getActivity()).startActivity(ActAboutAs.class);
                break;
            case MINE_TICKETS:
                ((BYActivity)getActivity()).startActivity(ActTicketsForActivities.class);
                break;
        }
    }


}
