/*
 * Shows the signed-in user's partner details: invitation code, inviter, which partner buttons are
 * offered, and two tabs of PartnerFragment lists whose titles carry member counts. The cached
 * UserInfo read in initView fills the screen on every onResume. A USER_INFO request then refreshes
 * that user, saves it and redraws. Tab counts arrive as NumEvent posts over EventBus; the activity
 * registers in initView and unregisters in onDestroy. With no cached user, onResume and the
 * guarded buttons start login instead.
 */
package com.aldero.shop.app.activity.mine;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.ActWebView;
import com.aldero.shop.app.activity.BYActivity;
import com.aldero.shop.app.adapter.SlidPagerAdapter;
import com.mivemex.app.App;
import com.aldero.shop.app.bean.NumEvent;
import com.aldero.shop.app.bean.SlidingTabPager;
import com.aldero.shop.app.bean.UserInfo;
import com.aldero.shop.app.bean.UserInfoEvent;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.aldero.shop.app.fragment.mine.PartnerFragment;
import com.aldero.shop.app.http.Urls;
import com.aldero.shop.app.widget.ToolBarView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.pager.sliding.tab.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActPartner extends BYActivity {

    @BindView(R.id.tool_bar)
    ToolBarView toolBar;
    @BindView(R.id.btnInvitation)
    TextView btnInvitation;
    @BindView(R.id.btnPersonalPartner)
    TextView btnPersonalPartner;
    @BindView(R.id.btnCityPartner)
    TextView btnCityPartner;
    @BindView(R.id.tvInvitationCode)
    TextView tvInvitationCode;
    @BindView(R.id.tvInvitationUser)
    TextView tvInvitationUser;
    @BindView(R.id.pager_sliding_tab)
    PagerSlidingTabStrip pagerSlidingTab;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.btnInvitationUser)
    TextView btnInvitationUser;

    SlidPagerAdapter mSlidPagerAdapter;
    /**
     * Kept as a field so onVideoEventMain can retitle a tab by index: index 0 is the member tab
     * and 1 the ordinary-user tab.
     */
    List<SlidingTabPager> mSlidingTabPagerList = new ArrayList<>();
    private UserInfo mUserInfo;

    @Override
    public int bindLayout() {
        return R.layout.act_partner;
    }

    @Override
    public void initView() {
        super.initView();
        // Pairs with the unregister in onDestroy; without it the NumEvent handler never runs.
        EventBus.getDefault().register(this);
        toolBar.setTitleText("我的创客详情");
        toolBar.setImgBtnLeftIcon(R.mipmap.back_btn);

        mSlidingTabPagerList.add(new SlidingTabPager("我的创客会员(人)", new PartnerFragment()));
        mSlidingTabPagerList.add(new SlidingTabPager("普通用户(人)", new PartnerFragment()));
        mSlidPagerAdapter = new SlidPagerAdapter(getSupportFragmentManager(), mSlidingTabPagerList);
        viewPager.setAdapter(mSlidPagerAdapter);
        // The limit equals the page count, so both fragments stay retained while swiping.
        viewPager.setOffscreenPageLimit(mSlidingTabPagerList.size());
        pagerSlidingTab.setViewPager(viewPager);

        // onResume and widgetClick treat a null result here as not logged in.
        mUserInfo = new UserInfo().readObject();
    }

    @Override
    public void doBusiness() {
        super.doBusiness();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Draws the cached data first, then asks the server for fresh data, which redraws the
        // screen when it arrives.
        if (mUserInfo != null) {
            getUserDetail();
            getUserInfo();
        } else {
            App.getApplication().startLogin();
        }
    }

    @OnClick({R.id.tool_left, R.id.btnInvitation, R.id.btnCityPartner, R.id.btnInvitationUser, R.id.tvInvitationUser, R.id.btnPersonalPartner})
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.tool_left:
                onBackPressed();
                break;
            case R.id.btnInvitation:
                if (mUserInfo == null) {
                    App.getApplication().startLogin();
                    return;
                }
                // Opens a web page whose URL is the share-code URL with the user id appended.
                ActWebView.gotoWebViewAct(this, Urls.URL_USER_SHARE_QCODE + mUserInfo.getId(), "邀请好友成为创客");
                break;
            case R.id.btnPersonalPartner:
                startActivity(ActPartnerPersonal.class);
                break;
            case R.id.btnCityPartner:
                if (mUserInfo == null) {
                    App.getApplication().startLogin();
                    return;
                }
                Log.e("------>", "---城市创客------>" + new Gson().toJson(mUserInfo));
                // An isApply value of 0 blocks a new application with a toast; any other value
                // opens ActCityAgent.
                if(mUserInfo.getIsApply()==0){
                    ToastUtils.showShort("城市创客审核中，请不要重复申请");
                    return;
                }
                startActivity(ActCityAgent.class);
                break;
            case R.id.btnInvitationUser:
            case R.id.tvInvitationUser:
                if (mUserInfo == null) {
                    App.getApplication().startLogin();
                    return;
                }
                // The inviter screen opens only for a positive father id; otherwise the click does
                // nothing.
                if(mUserInfo.getFatherId()>0){
                    Bundle bundle = new Bundle();
                    bundle.putInt("parameter_one",mUserInfo.getFatherId());
                    startActivity(ActSuperior.class,bundle);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoEventMain(NumEvent event) {
        // A NumEvent with position 1 and num 12, for example, retitles the second tab to
        // "普通用户(12人)". Positions other than 0 and 1 change no title, but the adapter is still
        // notified.
        switch (event.getPosition()) {
            case 0:
                mSlidingTabPagerList.get(event.getPosition()).setTitle("我的创客会员(" + event.getNum() + "人)");
                break;
            case 1:
                mSlidingTabPagerList.get(event.getPosition()).setTitle("普通用户(" + event.getNum() + "人)");
                break;
        }
        mSlidPagerAdapter.notifyDataSetChanged();
    }


    /**
     * Reads mUserInfo without a null check, so callers must already have one; onResume checks this
     * before the first call.
     */
    public void getUserDetail() {
        tvInvitationCode.setText(String.valueOf(mUserInfo.getId()));

        // Identity 0 shows both partner buttons, 1 shows only the city button, and any other value
        // hides both.
        if (mUserInfo.getIdentity() == 0) {
            btnCityPartner.setVisibility(View.VISIBLE);
            btnPersonalPartner.setVisibility(View.VISIBLE);
        } else if (mUserInfo.getIdentity() == 1) {
            btnCityPartner.setVisibility(View.VISIBLE);
            btnPersonalPartner.setVisibility(View.GONE);
        } else {
            btnCityPartner.setVisibility(View.GONE);
            btnPersonalPartner.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(mUserInfo.getFatherName())){
            tvInvitationUser.setText(mUserInfo.getFatherName());
        }
        tvInvitationUser.setText(mUserInfo.getFatherName());
    }


    private void getUserInfo() {
        GetRequest<LzyResponse<UserInfo>> request = OkGo.<LzyResponse<UserInfo>>get(Urls.USER_INFO).tag(this);
        request.execute(new DialogCallback<LzyResponse<UserInfo>>(getApplicationContext(), false) {
            @Override
            public void onSuccess(Response<LzyResponse<UserInfo>> response) {
                super.onSuccess(response);
                // When data is null the cached user is kept, but the event is still posted and the
                // screen redrawn from the old data.
                UserInfo xUserInfo = response.body().getData();
                if (xUserInfo != null) {
                    // Name and avatar are copied to shared preferences only when non-empty, so an
                    // empty value keeps the earlier stored entry.
                    xUserInfo.saveObject();
                    mUserInfo = xUserInfo;

                    if (!StringUtils.isEmpty(xUserInfo.getName())) {
                        SPUtils.getInstance().put("nick_name", xUserInfo.getName());
                    }
                    if (!StringUtils.isEmpty(xUserInfo.getHead())) {
                        SPUtils.getInstance().put("avatarUrl", xUserInfo.getHead());
                    }
                }

                // Posted after every successful response, including one with no data.
                EventBus.getDefault().post(new UserInfoEvent());

                // Redraws from mUserInfo, which holds xUserInfo whenever data was returned.
                getUserDetail();

            }

            @Override
            public void onError(com.lzy.okgo.model.Response<LzyResponse<UserInfo>> response) {
                super.onError(response);
            }
        });
    }

}
