/*
 * Shows another user's profile and, in two tabs, two lists of that user's videos, with
 * pull-to-refresh over a DragTopLayout. The user id comes in through initParam, the tabs are built
 * in initData, and doBusiness starts the first refresh. A refresh either loads the profile over
 * HTTP or asks one tab's fragment to reload, depending on mPosition. When the profile request
 * finishes, or a RefreshEvent with a false flag arrives, endRefresh starts a Handler-driven loop
 * that moves the refresh header up step by step. Then the loop resets the header's state. Follow
 * and unfollow requests update the button and the cached profile, and post a FollowEvent on
 * EventBus.
 */
package com.aldero.shop.app.activity.video;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.BYActivity;
import com.aldero.shop.app.adapter.SlidPagerAdapter;
import com.mivemex.app.App;
import com.aldero.shop.app.bean.DragEvent;
import com.aldero.shop.app.bean.FollowEvent;
import com.aldero.shop.app.bean.IMData;
import com.aldero.shop.app.bean.RefreshEvent;
import com.aldero.shop.app.bean.SlidingTabPager;
import com.aldero.shop.app.bean.UserInfo;
import com.aldero.shop.app.bean.VideoUserInfo;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.aldero.shop.app.fragment.video.TAVideoFragment;
import com.aldero.shop.app.http.Urls;
import com.aldero.shop.app.service.EMClientService;
import com.aldero.shop.app.utils.ConvertUtil;
import com.aldero.shop.app.utils.ImageUtil;
import com.aldero.shop.app.utils.Utils;
import com.aldero.shop.app.view.CustomHeader;
import com.aldero.shop.app.widget.ToolBarView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.pager.sliding.tab.PagerSlidingTabStrip;

import de.hdodenhof.circleimageview.CircleImageView;

import github.chenupt.dragtoplayout.DragTopLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ViewPager.OnPageChangeListener only so that onPageSelected can record the selected
 * tab in mPosition.
 */
public class VideoUserInfoActivity extends BYActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.tool_bar)
    ToolBarView toolBar;
    @BindView(R.id.drag_layout)
    DragTopLayout dragLayout;
    @BindView(R.id.custom_header)
    CustomHeader customHeader;
    @BindView(R.id.pager_sliding_tab)
    PagerSlidingTabStrip pagerSlidingTab;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.user_head)
    CircleImageView userHead;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.btnFollow)
    TextView btnFollow;
    @BindView(R.id.chat)
    TextView chat;
    @BindView(R.id.user_id)
    TextView userId;
    @BindView(R.id.sex)
    TextView sex;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.num)
    TextView num;

    /**
     * The id of the user whose profile is shown. It is sent as "id" in every request and passed to
     * both fragments. The chat id is built from it as "user" plus this value.
     */
    private String mUserID;

    /**
     * Called with the launch extras. The id must be stored under "parameter_one".
     */
    @Override
    public void initParam(Bundle param) {
        //获取传递过来的参数
        mUserID = param.getString("parameter_one");
    }

    private TAVideoFragment mTAVideoFragmentOne; //第一个Fragment
    private TAVideoFragment mTAVideoFragmentTwo; //第二个Fragment
    private VideoUserInfo mVideoUserInfo; //视频用户信息

    /**
     * Bottom margin of the refresh header in dp. startRefresh resets it to 220, and the move loop
     * raises it by 2 on each step while it is 280 or less.
     */
    private int mBottomMargin = 220;
    /**
     * Never started as a thread. It is only posted to mHandler as a Runnable, so its run method
     * executes on the main thread.
     */
    private Thread mMoveTopThread;
    /**
     * Set by the panel's onRefresh callback and cleared once a refresh has started, so each pull
     * starts at most one refresh.
     */
    private boolean isRefresh = false;
    /**
     * The slide ratio from the previous onSliding call. It is compared with the next ratio to
     * detect the panel springing back.
     */
    private float mRatio = 0;
    /**
     * Chooses what startRefresh reloads: -1 means the profile, 0 and 1 mean the matching tab
     * fragment. It starts at -1, becomes 0 after the profile request finishes, and then follows
     * the selected page.
     */
    private int mPosition = -1;


    @Override
    public void initData() {
        super.initData();

        // Registration here is paired with the unregister call in onDestroy. Both fragments must
        // exist before a RefreshEvent arrives, because the handler calls refresh on each of them.
        EventBus.getDefault().register(this);

        toolBar.setTitleText("用户详情");
        toolBar.setImgBtnLeftIcon(R.mipmap.back_btn);

        //拖动灵敏
        dragLayout.setRefreshRatio((float) 1.5);

        //初始化移动Thread
        initMoveThread();


        List<SlidingTabPager> list = new ArrayList<>();
        // Both fragments get the same user id. They differ only in the index, 0 or 1, which
        // matches their order in the tab list and the mPosition values used by startRefresh.
        mTAVideoFragmentOne=TAVideoFragment.newInstance(0, mUserID);
        list.add(new SlidingTabPager("TA的视频", mTAVideoFragmentOne));
        mTAVideoFragmentTwo= TAVideoFragment.newInstance(1, mUserID);
        list.add(new SlidingTabPager("TA代言商品视频", mTAVideoFragmentTwo));

        SlidPagerAdapter adapter = new SlidPagerAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter);
        // With only two pages, a limit of 1 keeps both fragments created, so refresh() can be
        // called on either fragment at any time.
        viewPager.setOffscreenPageLimit(1);
        pagerSlidingTab.setViewPager(viewPager);
        // The listener is set on the tab strip rather than the pager, so the page changes reach
        // onPageSelected through the strip.
        pagerSlidingTab.setOnPageChangeListener(this);
        pagerSlidingTab.setTabBackground(R.drawable.video_classify_top_selector);

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_video_user_info;
    }
    @Override
    public void setListener() {
        super.setListener();

        // A refresh is not started when the pull is released. onRefresh only arms the isRefresh
        // flag, and onSliding starts the refresh on the first frame where the panel moves back.
        dragLayout.listener(new DragTopLayout.SimplePanelListener() {
            @Override
            public void onSliding(float ratio) {
                // 下拉后回弹时开始刷新
                if (isRefresh && mRatio > ratio) {
                    customHeader.onStateReady();
                    startRefresh();
                    isRefresh = false;
                }
                mRatio = ratio;
            }

            @Override
            public void onPanelStateChanged(DragTopLayout.PanelState panelState) {

            }

            @Override
            public void onRefresh() {
                super.onRefresh();
                isRefresh = true;
            }
        });
    }

    /**
     * The first refresh runs with mPosition at -1, so it loads the profile. The messaging service
     * is started only when isLogin(false) reports a login.
     */
    @Override
    public void doBusiness() {
        super.doBusiness();
        //刷新
        startRefresh();
        //开启服务
        if (App.getApplication().isLogin(false)) {
            ServiceUtils.startService(EMClientService.class);
        }

    }

    /**
     * Moves the header back to a 220dp bottom margin before every refresh. This keeps each run of
     * the move loop starting from the same point, whatever margin the last run left.
     */
    private void startRefresh() {
        mBottomMargin = 220;
        dragLayout.setRefreshing(true);
        customHeader.onStateRefreshing();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) customHeader.getLayoutParams();
        layoutParams.bottomMargin = SizeUtils.dp2px(mBottomMargin);
        customHeader.setLayoutParams(layoutParams);
        // Any other value of mPosition sets the refreshing state and then does nothing else.
        switch (mPosition) {
            case -1:
                getUserDetail();
                break;
            case 0:
                mTAVideoFragmentOne.refresh();
                break;
            case 1:
                mTAVideoFragmentTwo.refresh();
                break;
        }
    }

    /**
     * The 500 ms delay leaves the refreshing header visible briefly before the move loop begins.
     */
    private void endRefresh() {
        mHandler.postDelayed(mMoveTopThread, 500);
        dragLayout.setRefreshing(false);
    }

    /**
     * Bound to three views. The follow and chat branches both return early until the profile has
     * loaded, because they read mVideoUserInfo.
     */
    @OnClick({R.id.tool_left, R.id.btnFollow, R.id.chat})
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.btnFollow:
                if (mVideoUserInfo == null) {
                    return;
                }
                // An isFollow value of 0 means "not following" and any other value means
                // "following". The same rule picks the button text in setUserInfo.
                if (mVideoUserInfo.getIsFollow() == 0) {
                    addMyFollow();
                } else {
                    delMyFollow();
                }
                break;
            case R.id.chat:
                // Called with true, unlike the false passed in doBusiness. The chat opens only
                // when this check succeeds.
                if(!App.getApplication().isLogin(true)){
                    return;
                }
                if (mVideoUserInfo == null) {
                    return;
                }
                // Compares the profile id with the id saved under "user_id", which defaults to 0
                // when nothing is saved. This blocks a chat with oneself.
                if (mVideoUserInfo.getId() == SPUtils.getInstance().getInt("user_id", 0)) {
                    ToastUtils.showShort("不能和自己聊天");
                    return;
                }
                String strId = "user" + mUserID;
                String strName ="";
                if (!StringUtils.isEmpty(mVideoUserInfo.getName())) {
                    strName = mVideoUserInfo.getName();
                }


                Intent intent = new Intent(VideoUserInfoActivity.this, ChatActivity.class);

                // Both ends of the chat use the "user" prefix plus the numeric id. For example, id
                // 57 becomes "user57".
                UserInfo info=App.getApplication().getUserInfo();
                IMData mIMData=new IMData();
                mIMData.setFrom_head(info.getHead());
                mIMData.setFrom_id("user"+info.getId());
                mIMData.setFrom_name(info.getName());
                mIMData.setTo_head(mVideoUserInfo.getHead());
                mIMData.setTo_id("user"+mVideoUserInfo.getId());
                mIMData.setTo_name(mVideoUserInfo.getName());
                intent.putExtra("parameter_one", mIMData);
                startActivity(intent);
                break;
            //返回键
            case R.id.tool_left:
                finish();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        mPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Lets other components switch the panel's drag handling on or off, for example while a child
     * view is being dragged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoEventMain(DragEvent event) {
        dragLayout.setTouchMode(event.isDrag());
    }

    /**
     * A true flag makes both tabs reload. A false flag ends the header animation through
     * endRefresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoEventMain(RefreshEvent event) {
        if (event.isRefrsh()) {
            mTAVideoFragmentOne.refresh();
            mTAVideoFragmentTwo.refresh();
        } else {
            endRefresh();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //逐步上移刷新头部，到位后复位头部状态
    private void initMoveThread() {
        // Each run makes one step. While the margin is 280 or less, it adds 2dp, sends the new
        // value to mHandler, and posts itself again 1 ms later. From 220 it takes 31 steps to
        // reach 282, and the next run resets the header.
        mMoveTopThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mBottomMargin <= 280) {
                        mBottomMargin += 2;
                        Message message = Message.obtain();
                        message.arg1 = mBottomMargin;
                        message.what = 1;
                        mHandler.sendMessage(message);
                        mHandler.postDelayed(mMoveTopThread, 1);
                    } else {
                        // Steps the header through finish, then refreshing, then normal, so that
                        // it ends in its idle state.
                        customHeader.onStateFinish(true);
                        customHeader.onStateRefreshing();
                        customHeader.onStateNormal();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Message code 1 carries a bottom margin in dp in arg1. The handler converts it to pixels and
     * applies it to the header's layout params.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) customHeader.getLayoutParams();
                    layoutParams.bottomMargin = SizeUtils.dp2px(msg.arg1);
                    customHeader.setLayoutParams(layoutParams);
                    break;
            }
        }
    };


    //设置用户数据
    private void setUserInfo() {
        // Expects mVideoUserInfo to have been set by getUserDetail. The head image is loaded only
        // when a URL is present, and the URL is trimmed first.
        if (!StringUtils.isEmpty(mVideoUserInfo.getHead())) {

            Glide.with(this)
                    .load(mVideoUserInfo.getHead().trim())
                    .apply(ImageUtil.newInstance().getHeaderOptions())
                    .into(userHead);
        }
        name.setText(mVideoUserInfo.getName());

        if (mVideoUserInfo.getIsFollow() == 0) {
            btnFollow.setText("+ 关注");
            btnFollow.setSelected(false);
        } else {
            btnFollow.setText("取消关注");
            btnFollow.setSelected(true);
        }
        userId.setText("ID：" + mVideoUserInfo.getId());
        // An empty age shows "0岁". Otherwise Utils.getAgeFotTime turns the stored value into the
        // number of years shown.
        if (TextUtils.isEmpty(mVideoUserInfo.getAge())) {
            sex.setText("0岁");
        } else {
            sex.setText(String.valueOf(Utils.getAgeFotTime(mVideoUserInfo.getAge())+"岁"));
        }

        // 2 shows the girl icon and 1 shows the boy icon. Any other value leaves the icon
        // unchanged.
        if (mVideoUserInfo.getSex() == 2) {
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_gril);
            sex.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            if (mVideoUserInfo.getSex() == 1) {
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_boy);
                sex.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
        }
        // The province, zone and address are joined into one string. If the joined string is
        // empty, the address view is hidden rather than left blank.
        if (!StringUtils.isEmpty(mVideoUserInfo.getProv() + mVideoUserInfo.getZone() + mVideoUserInfo.getAddress())) {
            address.setText(mVideoUserInfo.getProv() + mVideoUserInfo.getZone() + mVideoUserInfo.getAddress());
        } else {
            address.setVisibility(View.GONE);
        }
        String numLikes = "0";
        // Counts under 10000 are shown as is. Larger counts are divided by 10000, rounded with
        // roundByScale at scale 1, and given a "w" suffix. For example, 15000 becomes 1.5 and
        // shows as "1.5w".
        if (mVideoUserInfo.getSumLikes() < 10000) {
            numLikes = "" + mVideoUserInfo.getSumLikes();
        } else {
            if (mVideoUserInfo.getSumLikes() >= 10000) {
                numLikes = "" + (ConvertUtil.roundByScale(mVideoUserInfo.getSumLikes() / 10000.0, 1)) + "w";
            }
        }
        String numFollows = "0";
        if (mVideoUserInfo.getFollows() < 10000) {
            numFollows = "" + mVideoUserInfo.getFollows();
        } else {
            if (mVideoUserInfo.getFollows() >= 10000) {
                numFollows = "" + (ConvertUtil.roundByScale(mVideoUserInfo.getFollows() / 10000.0, 1)) + "w";
            }
        }
        num.setText(numLikes + " 获赞" + "        " + numFollows + " 粉丝");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with RESULT_OK shows the toast.
        if (Activity.RESULT_OK == resultCode && 0 == requestCode) {
            ToastUtils.showShort("刷新");
        }
    }

    //获取用户详情
    public void getUserDetail() {
        // mParameter is shared by all three requests, so it is cleared before each request is
        // built. Each request is tagged with this activity.
        mParameter.clear();
        mParameter.put("id", String.valueOf(mUserID));

        GetRequest<LzyResponse<VideoUserInfo>> request = OkGo.<LzyResponse<VideoUserInfo>>get(Urls.USER_DETAIL)//
                .tag(this)//
                .params(mParameter);
        request.execute(new DialogCallback<LzyResponse<VideoUserInfo>>(this, false) {
            @Override
            public void onSuccess(Response<LzyResponse<VideoUserInfo>> response) {
                super.onSuccess(response);
                // Replaces the cached profile that the follow and chat branches read.
                mVideoUserInfo = response.body().getData();
                setUserInfo();
            }

            @Override
            public void onError(Response<LzyResponse<VideoUserInfo>> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or error. From then on mPosition is 0, so the next pull
                // reloads the first tab unless another page has been selected.
                mPosition = 0;
                endRefresh();
            }
        });
    }

    //添加用户关注
    public void addMyFollow() {
        // On success, the button and the cached isFollow value are changed directly instead of
        // reloading the profile. FollowEvent(true) tells other subscribers about the change.
        mParameter.clear();
        mParameter.put("id", String.valueOf(mUserID));

        PostRequest<LzyResponse> request = OkGo.<LzyResponse>post(Urls.ADD_FOLLOW)//
                .tag(this)//
                .params(mParameter);

        request.execute(new DialogCallback<LzyResponse>(this) {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                super.onSuccess(response);
                ToastUtils.showShort("添加关注成功");
                btnFollow.setText("取消关注");
                btnFollow.setSelected(true);
                mVideoUserInfo.setIsFollow(1);
                EventBus.getDefault().post(new FollowEvent(true));
            }

            @Override
            public void onError(Response<LzyResponse> response) {
                super.onError(response);
            }
        });
    }

    //移除用户关注
    public void delMyFollow() {
        // Mirror of addMyFollow. It posts to the unfollow endpoint and, on success, sets isFollow
        // to 0 and posts FollowEvent(false).
        mParameter.clear();
        mParameter.put("id", String.valueOf(mUserID));

        PostRequest<LzyResponse> request = OkGo.<LzyResponse>post(Urls.DEL_FOLLOW)//
                .tag(this)//
                .params(mParameter);

        request.execute(new DialogCallback<LzyResponse>(this) {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                super.onSuccess(response);
                ToastUtils.showShort("取消关注成功");
                btnFollow.setText("+ 关注");
                btnFollow.setSelected(false);
                mVideoUserInfo.setIsFollow(0);
                EventBus.getDefault().post(new FollowEvent(false));
            }

            @Override
            public void onError(Response<LzyResponse> response) {
                super.onError(response);
            }
        });
    }

}
