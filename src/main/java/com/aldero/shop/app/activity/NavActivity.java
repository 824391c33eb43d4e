/*
 * Hosts the main screen: a five-tab bottom bar over one frame. Each tab swaps a fragment from
 * mFragments by hiding and showing it. The middle tab swaps nothing and opens video upload
 * instead. EventBus carries VideoEvent(false) when the screen pauses, stops or is destroyed, or
 * when any tab other than the video tab is chosen, and VideoRefreshEvent when the video tab is
 * chosen. An ExitEvent sends the bar back to the first tab and logs out of the chat client.
 * doBusiness asks for permissions, fetches the video types and the STS token, stores them, and
 * starts the user-info and chat services when logged in.
 */
package com.aldero.shop.app.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.BindView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mivemex.base.route.RouterPage;
import butterknife.ButterKnife;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.boyoi.base.app.utils.DoubleClickExitDetector;
import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.video.UploadVideoActivity;
import com.mivemex.app.App;
import com.aldero.shop.app.bean.ExitEvent;
import com.aldero.shop.app.bean.StsToken;
import com.aldero.shop.app.bean.UserInfo;
import com.aldero.shop.app.bean.VideoEvent;
import com.aldero.shop.app.bean.VideoRefreshEvent;
import com.aldero.shop.app.bean.VideoType;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.aldero.shop.app.fragment.CartFragment;
import com.aldero.shop.app.fragment.EmptyFragment;
import com.aldero.shop.app.fragment.MineFragment;
import com.aldero.shop.app.fragment.ShopFragment;
import com.aldero.shop.app.fragment.VideoFragment;
import com.aldero.shop.app.http.Urls;
import com.aldero.shop.app.service.EMClientService;
import com.aldero.shop.app.service.UserInfoService;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.lwkandroid.rtpermission.RTPermission;
import com.lwkandroid.rtpermission.listener.OnPermissionResultListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import qiu.niorgai.StatusBarCompat;

/**
 * <p>
 * 主界面
 */
@Route(path = RouterPage.ActivityPage.Main_Main)
public class NavActivity extends BYActivity implements BottomNavigationBar.OnTabSelectedListener {

    @BindView(R.id.bottom_navigation_bar)
    BottomNavigationBar bottomNavigationBar;

    /**
     * The index equals the tab position: 0 shop, 1 video, 2 placeholder, 3 cart, 4 mine. The list
     * is null until initNavigationBar fills it, so the tab callbacks check for null.
     */
    private ArrayList<Fragment> mFragments;
    /**
     * Passed to the bar as its first selected position. At 0 that is the shop tab.
     */
    private int mLastSelectedPosition = 0;

    /**
     * Gates onBackPressed: the activity closes only when click() returns true.
     */
    private DoubleClickExitDetector mDoubleClickExitDetector;

    private ShopFragment mShopFragment;
    private VideoFragment mVideoFragment;
    /**
     * Kept so onActivityResult can pass results on to the cart fragment.
     */
    private CartFragment mCartFragment;
    private MineFragment mMineFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills bottomNavigationBar through NavActivity_ViewBinding.
        ButterKnife.bind(this);
        // the chat socket runs while the app does; it connects once a user is logged in
        startService(new Intent(this, com.aldero.shop.app.socket.SocketService.class));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Posted on pause, stop and destroy, the same event a switch away from the video tab
        // posts.
        EventBus.getDefault().post(new VideoEvent(false));
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().post(new VideoEvent(false));
    }

    /**
     * 退出登录：回到首页并注销环信
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitEventMain(ExitEvent event) {
        // Passing true calls onTabSelected(0), so the fragment swap and status bar colour happen
        // just as for a tap.
        bottomNavigationBar.selectTab(0,true);
        // The logout callbacks are empty, so the result and any error are ignored.
        signOut();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new VideoEvent(false));
        // Balances the register() in initData, so no ExitEvent reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        super.initView();
        steepStatusBar();
    }

    @Override
    public void initData() {
        super.initData();

        // Must be registered before an ExitEvent can be delivered to onExitEventMain.
        EventBus.getDefault().register(this);

        mDoubleClickExitDetector = new DoubleClickExitDetector(this);

        //初始化Fragment
        initNavigationBar();

        //默认选中首页
        setDefaultFragment();
    }

    @Override
    public void doBusiness() {
        getPermission();
        getVideoTypeList();
        getStsToken();
        // The user-info and chat services start only when isLogin(false) is true. Otherwise
        // neither starts here.
        if(App.getApplication().isLogin(false)){
            //启动获取用户信息的服务
            ServiceUtils.startService(UserInfoService.class);
            if(App.getApplication().isLogin(false)){
                ServiceUtils.startService(EMClientService.class);
            }

        }

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_nav;
    }

    /**
     * 初始化底部Tab
     */
    private void initNavigationBar() {
        // Fixed mode keeps all five tabs the same width, and the static style keeps one bar colour
        // whatever tab is active.
        bottomNavigationBar
                .setTabSelectedListener(this)
                .setMode(BottomNavigationBar.MODE_FIXED)
                .setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC)
                .setActiveColor(R.color.color_562804)
                .setInActiveColor(R.color.color_898989)
                .setBarBackgroundColor(R.color.color_ffffff);
        // The third item has an icon but no label, because it acts as the upload button rather
        // than a page.
        bottomNavigationBar
                .addItem(new BottomNavigationItem(R.drawable.shop_tab_selector, "商城"))
                .addItem(new BottomNavigationItem(R.drawable.video_tab_selector, "视频"))
                .addItem(new BottomNavigationItem(R.mipmap.icon_add))
                .addItem(new BottomNavigationItem(R.drawable.cart_tab_selector, "购物车"))
                .addItem(new BottomNavigationItem(R.drawable.mine_tab_selector, "我的"))
                .setFirstSelectedPosition(mLastSelectedPosition)
                .initialise();
        // mFragments is still null at this point, so the onTabSelected(0) call skips the fragment
        // swap. It only posts VideoEvent(false) and sets the status bar colour. setDefaultFragment
        // attaches the first page afterwards.
        bottomNavigationBar.selectTab(0,true);

        //获取所有的Fragment实例
        mFragments = getFragments();

    }

    /**
     * 设置默认的Fragment
     */
    private void setDefaultFragment() {
        // Needs mFragments, which initData builds by calling initNavigationBar first. replace()
        // makes ShopFragment the fragment that later tab switches find in layout_frame.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.layout_frame, mFragments.get(0));
        transaction.commit();
    }

    private ArrayList<Fragment> getFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Each new fragment goes into the list and into its own field in one step, so the list and
        // the fields refer to the same instances.
        fragments.add(mShopFragment = ShopFragment.newInstance());//商城首页
        fragments.add(mVideoFragment = VideoFragment.newInstance());//视频
        fragments.add(EmptyFragment.newInstance());//占位
        fragments.add(mCartFragment = CartFragment.newInstance());//购物车
        fragments.add(mMineFragment = MineFragment.newInstance());//我的
        return fragments;
    }

    /**
     * 申请权限
     */
    private void getPermission() {
        // Both result callbacks are empty, so granting or denying does not change anything here.
        new RTPermission.Builder()
                .permissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .start(this, new OnPermissionResultListener() {

                    @Override
                    public void onAllGranted(String[] permissions) {

                    }

                    @Override
                    public void onDeined(String[] permissions) {

                    }
                });
    }


    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void steepStatusBar() {
        super.steepStatusBar();
    }

    @Override
    public void onTabSelected(int position) {

        // The transaction is begun for every tab but is committed only on the fragment-swap path.
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        // The placeholder tab never shows its fragment. It returns early, so no video event is
        // posted and the status bar is left unchanged. Upload opens only when the user is logged
        // in and the stored user's getIsVideo() is 0; any other value shows a toast.
        if (position == 2) {
            if (!App.getApplication().isLogin(true)) {
                return;
            }
            UserInfo userInfo = new UserInfo();
            userInfo = userInfo.readObject();
            if(userInfo.getIsVideo()==0) {
                startActivity(UploadVideoActivity.class);
            }else{
                ToastUtils.showShort("您未取得上传视频权限");
            }
            return;
        }

        if (mFragments != null) {
            if (position < mFragments.size()) {
                Fragment from = fm.findFragmentById(R.id.layout_frame);
                Fragment to = mFragments.get(position);
                // The first visit to a tab adds its fragment and later visits only show it. For
                // example, opening the video tab twice adds VideoFragment once and then toggles it
                // from hidden to shown.
                if (to.isAdded()) {
                    transaction.hide(from).show(to);
                } else {
                    transaction.hide(from).add(R.id.layout_frame, to);
                    if (to.isHidden()) {
                        transaction.show(to);
                    }
                }
                // commitAllowingStateLoss lets the switch go through even after state has been
                // saved. If the activity is later restored, the change can be lost.
                transaction.commitAllowingStateLoss();


            }
        }

        // Any tab but the video tab posts VideoEvent(false). Choosing the video tab posts
        // VideoRefreshEvent instead.
        if (position != 1) {
            EventBus.getDefault().post(new VideoEvent(false));
        }

        if (position == 1) {
            //主动通知视频页面注册监听
            EventBus.getDefault().post(new VideoRefreshEvent());
        }

        // The mine and video tabs draw under a translucent status bar. The other tabs colour it
        // with colorPrimary.
        if (position == 4 || position == 1) {
            StatusBarCompat.translucentStatusBar(this, true);
        } else {
            StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
        }

    }

    @Override
    public void onTabUnselected(int position) {
        // Hides the fragment of the tab being left, alongside the hide(from) in onTabSelected.
        if (mFragments != null) {
            if (position < mFragments.size()) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                Fragment fragment = mFragments.get(position);
                transaction.hide(fragment);
                transaction.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onTabReselected(int position) {

    }

    /**
     * Returns the login check for the cart and mine tabs, and true for every other tab.
     */
    @Override
    public boolean onIsSelected(int position) {
        if (position == 4 || position == 3) {
            return App.getApplication().isLogin(true);
        }

        return true;
    }

    @Override
    public void onBackPressed() {

        // A single press does nothing. The activity closes only when the detector's click()
        // returns true.
        if (mDoubleClickExitDetector.click()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches the share SDK first, whatever the request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        Fragment currFm = mCartFragment;
        // The instanceof check also rejects null, so results that arrive before the cart fragment
        // exists, or while it is hidden or not added, are not passed on.
        if (currFm instanceof CartFragment && currFm.isAdded() && !currFm.isHidden()){
            currFm.onActivityResult(requestCode, resultCode, data );
        }

    }

    /**
     * Runs each time doBusiness runs, and saveObject overwrites the stored token with the new one.
     */
    public void getStsToken() {
        OkGo.<LzyResponse<StsToken>>get(Urls.STS_TOKEN)  // 请求方式和请求url
                .tag(this)                       // 请求的 tag, 主要用于取消对应的请求
                .execute(new DialogCallback<LzyResponse<StsToken>>(this, false) {
                    @Override
                    public void onSuccess(Response<LzyResponse<StsToken>> response) {
                        super.onSuccess(response);
                        StsToken stsToken = response.body().getData();
                        stsToken.saveObject();
                    }

                    @Override
                    public void onError(Response<LzyResponse<StsToken>> response) {
                        super.onError(response);
                    }


                });
    }

    public void getVideoTypeList() {
        OkGo.<LzyResponse<List<VideoType>>>get(Urls.VIDEO_TYPE_LIST)  // 请求方式和请求url
                .tag(this)                       // 请求的 tag, 主要用于取消对应的请求
                .execute(new DialogCallback<LzyResponse<List<VideoType>>>(this, false) {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<VideoType>>> response) {
                        super.onSuccess(response);
                        // Only a non-empty list is saved, so an empty or null response leaves any
                        // list saved earlier in place.
                        if (response.body().getData() != null && response.body().getData().size() > 0) {
                            VideoType videoType = new VideoType();
                            videoType.saveObject(response.body().getData());
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<VideoType>>> response) {
                        super.onError(response);
                    }


                });
    }

    private void signOut() {
        EMClient.getInstance().logout(false, new EMCallBack() {

            @Override
            public void onSuccess() {
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

}
