/*
 * Shows a vertically paged, swipe-refreshable feed of videos, plays the one on screen, and offers
 * like, follow, comment, share, reward, goods and payment actions on it. The arguments choose
 * where the list comes from: random videos, a paged list for a type id, or a ready list handed in
 * together with a starting index. PagerLayoutManager callbacks store the visible item view in
 * mItemView and its index in mPosition, and the playback helpers and the request callbacks read
 * both. A video with a charge that has not been bought opens the payment sheet instead of playing.
 * EventBus subscribers let other screens pause playback, refill an empty feed or change the follow
 * state.
 */
package com.aldero.shop.app.fragment.video;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.goods.GoodsDetailActivity;
import com.aldero.shop.app.activity.video.AdvertDetailActivity;
import com.aldero.shop.app.activity.video.VideoDetailActivity;
import com.aldero.shop.app.activity.video.VideoUserInfoActivity;
import com.aldero.shop.app.adapter.VideoDetailAdapter;
import com.mivemex.app.App;
import com.aldero.shop.app.bean.Banner;
import com.aldero.shop.app.bean.FollowEvent;
import com.aldero.shop.app.bean.RefreshEvent;
import com.aldero.shop.app.bean.ShareInfo;
import com.aldero.shop.app.bean.StsToken;
import com.aldero.shop.app.bean.VideoDetail;
import com.aldero.shop.app.bean.VideoEvent;
import com.aldero.shop.app.bean.VideoRefreshEvent;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.aldero.shop.app.fragment.BYFragment;
import com.aldero.shop.app.http.Urls;
import com.aldero.shop.app.utils.ConvertUtil;
import com.aldero.shop.app.utils.PlatformUtils;
import com.aldero.shop.app.utils.ShareUtils;
import com.aldero.shop.app.widget.DiscussSheetWindow;
import com.aldero.shop.app.widget.OnViewPagerListener;
import com.aldero.shop.app.widget.PagerLayoutManager;
import com.aldero.shop.app.widget.PaymentSheetWindow;
import com.aldero.shop.app.widget.PraiseRewardSheetWindow;
import com.aldero.shop.app.widget.ShareSheetWindow;
import com.aldero.shop.app.widget.VideoRewardSheetWindow;
import com.aldero.shop.app.widget.player.AliyunVodPlayerView;
import com.aldero.shop.app.widget.player.tipsview.ErrorInfo;
import com.jaren.lib.view.LikeView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the listener for its own sheets and for the adapter, so sheet results and item taps
 * all come back to methods in this class.
 */
public class RecommendFragment extends BYFragment implements ShareSheetWindow.OnShareSheetListener, DiscussSheetWindow.OnDiscussSheetListener, VideoRewardSheetWindow.OnVideoRewardSheetWindowListener, VideoDetailAdapter.VideoDetailClick, PaymentSheetWindow.PaymentSheetListener {

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty)
    TextView empty;
    @BindView(R.id.btn_left)
    ImageView btnLeft;

    /**
     * Created in initData over mVideoDetails. Request callbacks change that list in place and then
     * notify this adapter.
     */
    VideoDetailAdapter mVideoDetailAdapter;
    /**
     * Holds the item view last reported by the pager listener. It is null until the first
     * callback, and every playback helper returns early on null.
     */
    private View mItemView;
    private PagerLayoutManager mLayoutManager;
    private VideoRewardSheetWindow mVideoRewardSheetWindow;
    private ShareSheetWindow mShareSheetWindow;
    private PraiseRewardSheetWindow mPraiseRewardSheetWindow;
    private PaymentSheetWindow mPaymentSheetWindow;
    private DiscussSheetWindow mDiscussSheetWindow;

    private List<VideoDetail> mVideoDetails = new ArrayList<>();
    /**
     * Index into mVideoDetails of the page on screen. The like, cancel-like, payment-success,
     * share and follow-event handlers all read or update the item at this index.
     */
    private int mPosition = 0;

    private int mType = 0;//0:为随机视频,1:为视频列表,2:为视频详情
    /**
     * For type 1 it is sent as typeId, for type 2 it is the starting index, and getVideoDetail
     * sends it as videoId. It is -1 when the argument key is missing.
     */
    private int mId = 0;
    /**
     * Pull-to-refresh and doBusiness reset it to 1. It rises by one each time scrolling stops on
     * the last item.
     */
    private int mPage = 1;
    private int mDirection = 0;

    /**
     * Rewritten on every scroll event and compared with the adapter's item count once scrolling
     * goes idle.
     */
    int lastVisibleItem = 0;
    private boolean isBottom = false;

    /**
     * Stays empty until getActiveLlist succeeds. While it is empty, initData and the onFinish of
     * each video load request it again.
     */
    List<Banner> mBanners = new ArrayList<>();

    private ErrorInfo currentError = ErrorInfo.Normal;
    /**
     * Starts as VideoEvent(true) so the first prepared video may start. Each VideoEvent received
     * from the bus replaces it.
     */
    private VideoEvent mVideoEvent = new VideoEvent(true);

    /**
     * Stores id and type under parameter_one and parameter_two, and onCreate reads them back. Type
     * 2 also needs a list, which this overload cannot supply.
     */
    public static RecommendFragment newInstance(int id, int type) {
        RecommendFragment fragment = new RecommendFragment();
        Bundle args = new Bundle();
        args.putInt("parameter_one", id);
        args.putInt("parameter_two", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The list under parameter_three is read only when type is 2, and id then gives the page to
     * open. For example, type 2 with id 3 scrolls to the fourth video.
     */
    public static RecommendFragment newInstance(int id, int type, ArrayList<VideoDetail> videoDetails) {
        RecommendFragment fragment = new RecommendFragment();
        Bundle args = new Bundle();
        args.putInt("parameter_one", id);
        args.putInt("parameter_two", type);
        args.putParcelableArrayList("parameter_three", videoDetails);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate, so the bus stops delivering to this instance
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration covers the whole fragment life, so the subscribers below also run while the
        // fragment is paused or stopped.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            // A missing key gives -1. With no arguments bundle at all, mId and mType keep 0, which
            // selects the random feed.
            mId = getArguments().getInt("parameter_one", -1);
            mType = getArguments().getInt("parameter_two", -1);
            if (mType == 2) {
                mVideoDetails = getArguments().getParcelableArrayList("parameter_three");
            }
        }
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_recommend);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void setListener() {
        // Dereferences mLayoutManager, which only initData creates, so this depends on initData
        // having run first.
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete(View itemView) {
                //初始化完成
                mItemView = itemView;
                // Item 0 is playable when its charge is 0 or isBuy is at least 1, and then the
                // prepared listener is attached. For example, charge 3 with isBuy 0 shows the
                // payment sheet for that video instead.
                if (mVideoDetails.get(0).getCharge() == 0 || mVideoDetails.get(0).getIsBuy() >= 1) {
                    playPrepare(itemView);
                } else {
                    mPaymentSheetWindow.setVideoDetail(mVideoDetails.get(0));
                    mPaymentSheetWindow.show(getActivity().getFragmentManager(), "video_play");
                }
            }

            @Override
            public void onPageRelease(boolean isNext, int position, View itemView) {
                mItemView = itemView;
                // Stops and destroys the player of the page leaving the screen, so only the
                // selected page keeps a live player.
                releaseVideo(itemView);
            }

            @Override
            public void onPageSelected(int position, boolean isNext, View itemView) {
                mItemView = itemView;
                // mPosition is updated before the playability check, so a later payment success or
                // like applies to this page.
                mPosition = position;
                if (mVideoDetails.get(position).getCharge() == 0 || mVideoDetails.get(position).getIsBuy() >= 1) {
                    playPrepare(itemView);
                } else {
                    mPaymentSheetWindow.setVideoDetail(mVideoDetails.get(position));
                    mPaymentSheetWindow.show(getActivity().getFragmentManager(), "video_play");
                }
            }
        });
    }

    @Override
    protected void initData() {

        // Banners are fetched here only if none are loaded yet. Each video load retries them while
        // the list is still empty.
        if (mBanners == null || mBanners.size() == 0) {
            getActiveLlist();
        }

        // The back button appears only when the host is VideoDetailActivity. widgetClick then
        // finishes that activity.
        if (getActivity() instanceof VideoDetailActivity) {
            btnLeft.setVisibility(View.VISIBLE);
        }
        // Each sheet is created once and reused for every video. Its results arrive through the
        // listener methods this class implements.
        mVideoRewardSheetWindow = new VideoRewardSheetWindow();
        mVideoRewardSheetWindow.setOnVideoRewardSheetWindowListener(this);
        mShareSheetWindow = new ShareSheetWindow();
        mShareSheetWindow.setOnShareSheetListener(this);
        mPaymentSheetWindow = new PaymentSheetWindow();
        mPaymentSheetWindow.setPaymentSheetListener(this);
        mDiscussSheetWindow = new DiscussSheetWindow();
        mDiscussSheetWindow.setOnDiscussSheetListener(this);
        mLayoutManager = new PagerLayoutManager(getActivity(), OrientationHelper.VERTICAL);
        mVideoDetailAdapter = new VideoDetailAdapter(getActivity(), R.layout.item_video_detail, mVideoDetails);
        mVideoDetailAdapter.setDetailClick(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mVideoDetailAdapter);
        // Moves the refresh spinner's end position to 100dp, converted to pixels by SizeUtils,
        // with scaling on and a start offset of 0.
        swipeRefresh.setProgressViewOffset(true, 0, SizeUtils.dp2px(100));
        // For type 2 the list is already filled, so the view jumps to the starting index and
        // mPosition is set to match. For example, mId 2 leaves page and mPosition both at 2.
        if (mType == 2) {
            recyclerView.scrollToPosition(mId);
            mPosition = mId;
        }
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //加载最新数据
                mPage = 1;
                // Stops the current video before the list is refetched, so it does not keep
                // playing while the list underneath changes.
                stopPlay(mItemView);
                switch (mType) {
                    case 0: {
                        getRandomVideo();
                        break;
                    }
                    case 1: {
                        getVideoLlist();
                        break;
                    }
                    // Type 2 has nothing to fetch, so a refresh only clears the spinner.
                    case 2: {
                        if (swipeRefresh != null) {
                            swipeRefresh.setRefreshing(false);
                        }
                        break;
                    }
                }
            }
        });
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // With 10 items, a last visible index of 9 counts as the bottom and loads the
                    // next page; an index of 8 does nothing.
                    isBottom = mVideoDetailAdapter.getItemCount() - 1 == lastVisibleItem;
                    if (isBottom) {
                        // mPage decides whether a successful load clears the list (1) or appends
                        // to it (above 1); the type list also sends it as the page to fetch.
                        mPage++;
                        //加载更多数据
                        stopPlay(mItemView);
                        switch (mType) {
                            case 0: {
                                getRandomVideo();
                                break;
                            }
                            case 1: {
                                getVideoLlist();
                                break;
                            }
                            case 2: {
                                if (swipeRefresh != null) {
                                    swipeRefresh.setRefreshing(false);
                                }
                                break;
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void doBusiness() {
        // The STS token is fetched on every doBusiness. The praise sheet is guarded by the
        // first_enter_video preference, which is set right after the sheet is shown, so it appears
        // only once while that stored flag is kept.
        getStsToken();
        if (!SPUtils.getInstance().getBoolean("first_enter_video", false)) {
            mPraiseRewardSheetWindow = new PraiseRewardSheetWindow();
            mPraiseRewardSheetWindow.show(getActivity().getFragmentManager(), "praise_reward");
            SPUtils.getInstance().put("first_enter_video", true);
        }

        // Type 2 returns before the spinner and the fetch, because its list came in with the
        // arguments.
        if (mType == 2) {
            return;
        }

        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(true);
        }
        mPage = 1;
        stopPlay(mItemView);
        switch (mType) {
            case 0: {
                getRandomVideo();
                break;
            }
            case 1: {
                getVideoLlist();
                break;
            }
            case 2: {
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                }
                break;
            }
        }
    }

    @OnClick(R.id.btn_left)
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left: {
                getActivity().finish();
                break;
            }
        }
    }

    @Override
    public void videoClick(VideoDetail videoDetail, VideoDetailAdapter.VideoClickType videoClickType) {

        switch (videoClickType) {
            case PRAISE: {
                likeVideo(videoDetail.getId() + "");
                break;
            }
            case CANCEL_PRAISE: {
                cancelLikeVideo(videoDetail.getId() + "");
                break;
            }
            case VIDEO_USER_INFO: {
                // Calling onPause pauses the video before the login check, so playback stays
                // paused even when the method returns for a user who is not logged in.
                onPause();
                if (!App.getApplication().isLogin(true)) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("parameter_one", videoDetail.getUserId() + "");
                startActivity(VideoUserInfoActivity.class, bundle);
                break;
            }
            case DISCUSS: {
                onPause();
                if (!App.getApplication().isLogin(true)) {
                    return;
                }
                mDiscussSheetWindow.setVideoDetail(videoDetail);
                mDiscussSheetWindow.show(getActivity().getFragmentManager(), "discuss");
                break;
            }
            case SHARE: {
                onPause();
                // No login check here; the sheet's choice later goes to OnShareSheet.
                mShareSheetWindow.show(getActivity().getFragmentManager(), "share");
                break;
            }
            case REWARD: {
                // A direct reward tap passes "0", while the reward sheet passes the amount the
                // user chose through OnVideoRewardSheet.
                rewardVideo(videoDetail, "0");
                break;
            }
            case GOODS: {
                // A goodsId of 0 means there is no linked product, so a toast is shown and nothing
                // opens.
                if (videoDetail.getGoodsId() == 0) {
                    ToastUtils.showShort("该视频暂无关联商品");
                    return;
                }
                Bundle bundle1 = new Bundle();
                bundle1.putInt("parameter_one", videoDetail.getGoodsId());
                bundle1.putInt("parameter_two", videoDetail.getUserId());
                startActivity(GoodsDetailActivity.class, bundle1);
                break;
            }
            case ADVERT: {
                Bundle bundle = new Bundle();
                bundle.putInt("parameter_one", videoDetail.getAdvertID());
                startActivity(AdvertDetailActivity.class, bundle);
                break;
            }
            case ADD_FOLLOW: {
                // On success these requests post a FollowEvent, which this fragment also receives
                // in onFollowEventMain.
                addMyFollow(videoDetail.getUserId());
                break;
            }
            case DEL_FOLLOW: {
                delMyFollow(videoDetail.getUserId());
                break;
            }
        }
    }

    /**
     * Does not start playback itself. It registers a prepared listener that starts the player only
     * if the latest VideoEvent allows play, so a VideoEvent(false) from elsewhere keeps a newly
     * prepared video from starting.
     */
    private void playPrepare(View itemView) {
        if (itemView == null) {
            return;
        }
        final AliyunVodPlayerView aliyunVodPlayerView = (AliyunVodPlayerView) itemView.findViewById(R.id.video_view);
        aliyunVodPlayerView.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                if (mVideoEvent == null || !mVideoEvent.isPlay()) {
                    return;
                }
                aliyunVodPlayerView.start();
            }
        });
    }

    /**
     * Works as a toggle: from Paused, Prepared, Stopped or Completed it starts, and from any other
     * state it pauses. In both branches it then sets the shared play flag to true.
     */
    private void playVideo(View itemView) {
        if (itemView == null) {
            return;
        }
        final AliyunVodPlayerView aliyunVodPlayerView = (AliyunVodPlayerView) itemView.findViewById(R.id.video_view);
        final IAliyunVodPlayer.PlayerState playerState = aliyunVodPlayerView.getPlayerState();
        if (playerState == IAliyunVodPlayer.PlayerState.Paused ||
                playerState == IAliyunVodPlayer.PlayerState.Prepared ||
                playerState == IAliyunVodPlayer.PlayerState.Stopped ||
                playerState == IAliyunVodPlayer.PlayerState.Completed) {
            aliyunVodPlayerView.start();
        } else {
            aliyunVodPlayerView.pause();
        }
        mVideoEvent.setPlay(true);
    }

    /**
     * Both this and stopPlay call onStop on the player view. onPause and VideoEvent(false) use
     * this one, while reloads, sharing and onStop use stopPlay.
     */
    private void pausePlay(View itemView) {
        if (itemView == null) {
            return;
        }
        final AliyunVodPlayerView aliyunVodPlayerView = (AliyunVodPlayerView) itemView.findViewById(R.id.video_view);
        aliyunVodPlayerView.onStop();
    }

    private void stopPlay(View itemView) {
        if (itemView == null) {
            return;
        }
        final AliyunVodPlayerView aliyunVodPlayerView = (AliyunVodPlayerView) itemView.findViewById(R.id.video_view);
        aliyunVodPlayerView.onStop();
    }

    /**
     * The adapter's play tap uses the same rule as the pager: charge 0 or isBuy at least 1 toggles
     * playback, otherwise the payment sheet opens.
     */
    @Override
    public void videoPlay(VideoDetail videoDetail, View itemView) {
        if (videoDetail.getCharge() == 0 || videoDetail.getIsBuy() >= 1) {
            playVideo(itemView);
        } else {
            mPaymentSheetWindow.setVideoDetail(videoDetail);
            mPaymentSheetWindow.show(getActivity().getFragmentManager(), "video_play");
        }
    }

    /**
     * Called by onPageRelease. It stops the player before destroying it.
     */
    public void releaseVideo(View itemView) {
        if (itemView == null) {
            return;
        }
        final AliyunVodPlayerView aliyunVodPlayerView = (AliyunVodPlayerView) itemView.findViewById(R.id.video_view);
        aliyunVodPlayerView.onStop();
        aliyunVodPlayerView.onDestroy();
    }

    @Override
    public void paymentSheet(VideoDetail videoDetail) {
        videoByMoney(videoDetail);
    }

    @Override
    public void OnVideoRewardSheet(VideoDetail videoDetail, String money) {
        rewardVideo(videoDetail, money);
    }

    @Override
    public void OnShareSheet(ShareSheetWindow.ShareClickType shareClickType) {
        // Playback stops before any choice is checked. Each target needs its client, as reported
        // by PlatformUtils; otherwise a toast is shown and no share request is made.
        stopPlay(mItemView);
        switch (shareClickType) {
            case FRIEND: {
                if (PlatformUtils.isWeixinAvilible(getActivity())) {
                    shareConfig(SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    ToastUtils.showShort("请安装微信");
                }
                break;
            }
            case QQ: {
                if (PlatformUtils.isQQClientAvailable(getActivity())) {
                    shareConfig(SHARE_MEDIA.QQ);
                } else {
                    ToastUtils.showShort("请安装QQ");
                }
                break;
            }
            case WEIB: {
                if (PlatformUtils.isSinaInstall(getActivity())) {
                    shareConfig(SHARE_MEDIA.SINA);
                } else {
                    ToastUtils.showShort("请先安装新浪微博");
                }
                break;
            }
            case WEIX: {
                if (PlatformUtils.isWeixinAvilible(getActivity())) {
                    shareConfig(SHARE_MEDIA.WEIXIN);
                } else {
                    ToastUtils.showShort("请安装微信");
                }
                break;
            }
        }
    }

    /**
     * Passed to onSheetDismiss to say which kind of sheet closed.
     */
    public enum VIDEO_OPERA {
        SHARE, OTHER, PAYMENT
    }

    @Override
    public void onSheetDismiss(VIDEO_OPERA videoOpera) {
        // Closing the payment sheet does not resume playback; a successful payment does that
        // through videoByMoney. For other sheets, the current video resumes only if it is free or
        // already bought.
        if (videoOpera == VIDEO_OPERA.PAYMENT) {
            return;
        }
        if (mVideoDetails.get(mPosition).getCharge() == 0 || mVideoDetails.get(mPosition).getIsBuy() >= 1) {
            playVideo(mItemView);
        }
    }

    @Override
    public void onPause() {
        LogUtils.i("onPause()");
        super.onPause();
        // The page's player is paused after the base class has handled the pause.
        pausePlay(mItemView);
    }

    @Override
    public void onStop() {
        super.onStop();
        stopPlay(mItemView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoEventMain(VideoEvent videoEvent) {
        mVideoEvent = videoEvent;
        if (!videoEvent.isPlay()) {
            pausePlay(mItemView);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoRefreshEventMain(VideoRefreshEvent videoRefreshEvent) {
        // Refetches only for the random feed, and only when its list is empty.
        if (mType == 0) {
            if (mVideoDetails == null || mVideoDetails.size() == 0) {
                getRandomVideo();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEventMain(FollowEvent followEvent) {
        // Sets the follow flag on the item at mPosition, whichever action caused the event, and
        // then redraws the whole adapter.
        if (followEvent.isFollow()) {
            //关注
            mVideoDetails.get(mPosition).setIsFollow(1);
        } else {
            //取消关注
            mVideoDetails.get(mPosition).setIsFollow(0);
        }
        mVideoDetailAdapter.notifyDataSetChanged();
    }

    /**
     * On success the token object is stored through its own saveObject. Errors get only the base
     * callback's handling.
     */
    public void getStsToken() {
        OkGo.<LzyResponse<StsToken>>get(Urls.STS_TOKEN)
                .tag(this)
                .execute(new DialogCallback<LzyResponse<StsToken>>(getActivity(), false) {
                    @Override
                    public void onSuccess(Response<LzyResponse<StsToken>> response) {
                        super.onSuccess(response);
                        response.body().getData().saveObject();
                    }

                    @Override
                    public void onError(Response<LzyResponse<StsToken>> response) {
                        super.onError(response);
                    }
                });
    }

    public void getActiveLlist() {
        OkGo.<LzyResponse<List<Banner>>>get(Urls.ACTIVE_LIST)
                .tag(this)
                .execute(new DialogCallback<LzyResponse<List<Banner>>>(getActivity(), false) {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<Banner>>> response) {
                        super.onSuccess(response);
                        // Appends non-empty results and passes the banner list to the adapter. A
                        // null or empty result leaves the banners empty, so a later load asks
                        // again.
                        if (response.body().getData() != null && response.body().getData().size() > 0) {
                            mBanners.addAll(response.body().getData());
                            mVideoDetailAdapter.setBanners(mBanners);
                            mVideoDetailAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<Banner>>> response) {
                        super.onError(response);
                    }
                });
    }

    public void getRandomVideo() {
        OkGo.<LzyResponse<List<VideoDetail>>>get(Urls.RANDOM_VIDEO)
                .tag(this)
                .execute(new DialogCallback<LzyResponse<List<VideoDetail>>>(getActivity(), false) {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<VideoDetail>>> response) {
                        super.onSuccess(response);
                        // Page 1 replaces the list and later pages append to it. For example,
                        // after a refresh 10 videos replace the old ones, and page 2 adds its
                        // results after them. An empty or null result leaves the list as it was,
                        // but the adapter is still notified.
                        if (response.body().getData() != null && response.body().getData().size() > 0) {
                            if (mPage == 1) {
                                mVideoDetails.clear();
                                mVideoDetails.addAll(response.body().getData());
                            } else {
                                mVideoDetails.addAll(response.body().getData());
                            }
                        }
                        mVideoDetailAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<VideoDetail>>> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        // onFinish runs after both success and error. It clears the spinner and
                        // retries the banners if none are loaded.
                        super.onFinish();
                        if (swipeRefresh != null) {
                            swipeRefresh.setRefreshing(false);
                        }
                        if (mBanners == null || mBanners.size() == 0) {
                            getActiveLlist();
                        }
                    }
                });
    }

    public void getVideoLlist() {
        // The shared parameter map is cleared first so keys from an earlier request are not sent.
        // Only typeId and page are sent.
        mParameter.clear();
        mParameter.put("typeId", String.valueOf(mId));
        mParameter.put("page", String.valueOf(mPage));
        OkGo.<LzyResponse<List<VideoDetail>>>get(Urls.VIDEO_LIST)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse<List<VideoDetail>>>(getActivity(), false) {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<VideoDetail>>> response) {
                        super.onSuccess(response);
                        if (response.body().getData() != null && response.body().getData().size() > 0) {
                            if (mPage == 1) {
                                mVideoDetails.clear();
                                mVideoDetails.addAll(response.body().getData());
                            } else {
                                mVideoDetails.addAll(response.body().getData());
                            }
                        } else {
                            // An empty or null result shows the empty text and swaps the back
                            // icon. This happens for any page number.
                            empty.setVisibility(View.VISIBLE);
                            btnLeft.setImageResource(R.mipmap.back_btn);
                        }
                        mVideoDetailAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<VideoDetail>>> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (swipeRefresh != null) {
                            swipeRefresh.setRefreshing(false);
                        }
                        if (mBanners == null || mBanners.size() == 0) {
                            getActiveLlist();
                        }
                    }
                });
    }

    /**
     * Fetches a single video by mId and appends it without clearing the list. The spinner is
     * cleared when it finishes.
     */
    public void getVideoDetail() {
        mParameter.clear();
        mParameter.put("videoId", String.valueOf(mId));
        OkGo.<LzyResponse<VideoDetail>>get(Urls.video_Detail)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse<VideoDetail>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<LzyResponse<VideoDetail>> response) {
                        super.onSuccess(response);
                        mVideoDetails.add(response.body().getData());
                        mVideoDetailAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response<LzyResponse<VideoDetail>> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (swipeRefresh != null) {
                            swipeRefresh.setRefreshing(false);
                        }
                    }
                });
    }

    public void likeVideo(String videoId) {
        mParameter.clear();
        mParameter.put("videoId", videoId);
        OkGo.<LzyResponse>post(Urls.LIKE_VIDEO)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse>(getActivity(), false) {
                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                        super.onSuccess(response);
                        ToastUtils.showShort("赞一个");
                        // After the server accepts the like, the local count rises by one and the
                        // flag is set. The current page's views are then updated directly instead
                        // of through the adapter.
                        mVideoDetails.get(mPosition).setLikes(mVideoDetails.get(mPosition).getLikes() + 1);
                        mVideoDetails.get(mPosition).setIsLike(1);
                        if (mItemView == null) {
                            return;
                        }
                        final TextView praiseView = (TextView) mItemView.findViewById(R.id.praise);
                        // Counts under 10000 are shown as plain numbers. Larger counts are divided
                        // by 10000, passed to ConvertUtil.roundByScale with scale 1 and given a
                        // "w" suffix, so 12345 goes in as 1.2345.
                        if (mVideoDetails.get(mPosition).getLikes() < 10000) {
                            praiseView.setText("" + mVideoDetails.get(mPosition).getLikes());
                        } else if (mVideoDetails.get(mPosition).getLikes() >= 10000) {
                            praiseView.setText(ConvertUtil.roundByScale(mVideoDetails.get(mPosition).getLikes() / 10000.0, 1) + "w");
                        }
                        final LikeView likeView = (LikeView) mItemView.findViewById(R.id.like_view);
                        if (mVideoDetails.get(mPosition).getIsLike() == 0) {
                            likeView.setCheckedWithoutAnimator(false);
                        } else {
                            likeView.setCheckedWithoutAnimator(true);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Posts RefreshEvent(true) whether the like request succeeded or failed.
                        EventBus.getDefault().post(new RefreshEvent(true));
                    }
                });
    }

    public void cancelLikeVideo(String videoId) {
        mParameter.clear();
        mParameter.put("videoId", videoId);
        OkGo.<LzyResponse>post(Urls.DIS_LIKE_VIDEO)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse>(getActivity(), false) {
                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                        super.onSuccess(response);
                        ToastUtils.showShort("取消赞");
                        // Lowers the count only while it is above zero, so a count of 0 stays 0.
                        if (mVideoDetails.get(mPosition).getLikes() > 0) {
                            mVideoDetails.get(mPosition).setLikes(mVideoDetails.get(mPosition).getLikes() - 1);
                        }
                        mVideoDetails.get(mPosition).setIsLike(0);
                        if (mItemView == null) {
                            return;
                        }
                        final TextView praiseView = (TextView) mItemView.findViewById(R.id.praise);
                        if (mVideoDetails.get(mPosition).getLikes() < 10000) {
                            praiseView.setText("" + mVideoDetails.get(mPosition).getLikes());
                        } else if (mVideoDetails.get(mPosition).getLikes() >= 10000) {
                            praiseView.setText(ConvertUtil.roundByScale(mVideoDetails.get(mPosition).getLikes() / 10000.0, 1) + "w");
                        }
                        final LikeView likeView = (LikeView) mItemView.findViewById(R.id.like_view);
                        if (mVideoDetails.get(mPosition).getIsLike() == 0) {
                            likeView.setCheckedWithoutAnimator(false);
                        } else {
                            likeView.setCheckedWithoutAnimator(true);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    public void videoByMoney(VideoDetail videoDetail) {
        mParameter.clear();
        // The amount sent is the video's own charge, not a value the user enters.
        mParameter.put("videoId", String.valueOf(videoDetail.getId()));
        mParameter.put("money", String.valueOf(videoDetail.getCharge()));
        OkGo.<LzyResponse>post(Urls.VIDEO_MONEY)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse>(getActivity()) {
                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                        super.onSuccess(response);
                        ToastUtils.showShort("支付成功");
                        // Marks the item at mPosition as bought, redraws the adapter, and attaches
                        // the prepared listener to the current view so the video can start.
                        mVideoDetails.get(mPosition).setIsBuy(1);
                        mVideoDetailAdapter.notifyDataSetChanged();
                        playPrepare(mItemView);
                    }

                    @Override
                    public void onError(Response<LzyResponse> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * Sends the video id to the reward endpoint. Success only shows a toast and changes no local
     * state.
     */
    public void rewardVideo(VideoDetail videoDetail, String money) {
        mParameter.clear();
        mParameter.put("videoId", String.valueOf(videoDetail.getId()));
        OkGo.<LzyResponse>post(Urls.REWARD_VIDEO)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse>(getActivity()) {
                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                        super.onSuccess(response);
                        ToastUtils.showShort("打赏成功，感谢您的支持");
                    }

                    @Override
                    public void onError(Response<LzyResponse> response) {
                        super.onError(response);
                    }
                });
    }

    public void shareConfig(SHARE_MEDIA share_media) {
        mParameter.clear();
        mParameter.put("key", "video");
        // Asks for share data for the video at mPosition under key "video". On success the chosen
        // platform is set on the ShareInfo and ShareUtils performs the share; null data does
        // nothing.
        mParameter.put("id", String.valueOf(mVideoDetails.get(mPosition).getId()));
        OkGo.<LzyResponse<ShareInfo>>get(Urls.SHARE_CONFIG)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse<ShareInfo>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<LzyResponse<ShareInfo>> response) {
                        super.onSuccess(response);
                        ShareInfo shareInfo = response.body().getData();
                        if (shareInfo != null) {
                            shareInfo.setPlatform(share_media);
                            ShareUtils shareUtils = new ShareUtils(getActivity(), shareInfo);
                            shareUtils.share();
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<ShareInfo>> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * Posts FollowEvent(true) on success. delMyFollow posts false, and onFollowEventMain uses the
     * event to update the current item's follow flag.
     */
    public void addMyFollow(int userId) {
        mParameter.clear();
        mParameter.put("id", String.valueOf(userId));
        OkGo.<LzyResponse>post(Urls.ADD_FOLLOW)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse>(getActivity(), false) {
                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                        super.onSuccess(response);
                        ToastUtils.showShort("添加关注成功");
                        EventBus.getDefault().post(new FollowEvent(true));
                    }

                    @Override
                    public void onError(Response<LzyResponse> response) {
                        super.onError(response);
                    }
                });
    }

    public void delMyFollow(int userId) {
        mParameter.clear();
        mParameter.put("id", String.valueOf(userId));
        OkGo.<LzyResponse>post(Urls.DEL_FOLLOW)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse>(getActivity(), false) {
                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                        super.onSuccess(response);
                        ToastUtils.showShort("取消关注成功");
                        EventBus.getDefault().post(new FollowEvent(false));
                    }

                    @Override
                    public void onError(Response<LzyResponse> response) {
                        super.onError(response);
                    }
                });
    }

}
