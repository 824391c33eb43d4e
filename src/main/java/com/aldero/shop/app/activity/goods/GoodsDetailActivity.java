/*
 * Shows one product's detail screen as a single RecyclerView: three header views (image banner
 * with prices, one preview review, HTML description) sit above a two-column grid of recommended
 * goods. doBusiness starts four independent GET requests (recommendations, detail, first review,
 * specs), and each callback fills its own header fields or shared lists, so the headers must
 * already be inflated in initData. Bottom-bar clicks in widgetClick lead to collect toggling, the
 * spec sheet for cart or purchase, chat after a customer-service lookup, or the share sheet, which
 * calls back into shareConfig. Every request method clears and refills the inherited mParameter
 * map before building its call. The toolbar fades in as scroll distance builds up.
 */
package com.aldero.shop.app.activity.goods;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.v2.BaseQuickAdapter;
import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.BYActivity;
import com.aldero.shop.app.activity.PhotoViewActivity;
import com.aldero.shop.app.activity.order.ActOrderConfirm;
import com.aldero.shop.app.activity.video.ChatActivity;
import com.aldero.shop.app.adapter.DiscImgAdapter;
import com.aldero.shop.app.adapter.GoodsDetailAdapter;
import com.aldero.shop.app.adapter.GoodsImgAdapter;
import com.mivemex.app.App;
import com.aldero.shop.app.bean.ClassifyGoods;
import com.aldero.shop.app.bean.GoodsDetail;
import com.aldero.shop.app.bean.GoodsDiscuss;
import com.aldero.shop.app.bean.GoodsServer;
import com.aldero.shop.app.bean.GoodsSpecs;
import com.aldero.shop.app.bean.IMData;
import com.aldero.shop.app.bean.ShareInfo;
import com.aldero.shop.app.bean.ShoppingCar;
import com.aldero.shop.app.bean.UserInfo;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.aldero.shop.app.fragment.video.RecommendFragment;
import com.aldero.shop.app.http.Urls;
import com.aldero.shop.app.utils.ConvertUtil;
import com.aldero.shop.app.utils.ImageUtil;
import com.aldero.shop.app.utils.PlatformUtils;
import com.aldero.shop.app.utils.RandomUntil;
import com.aldero.shop.app.utils.ShareUtils;
import com.aldero.shop.app.utils.WebUtils;
import com.aldero.shop.app.view.GridDivider;
import com.aldero.shop.app.widget.GoodsAttrSheetWindow;
import com.aldero.shop.app.widget.ShareSheetWindow;
import com.jaren.lib.view.LikeView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import qiu.niorgai.StatusBarCompat;

/**
 * description : 商品详情
 */
public class GoodsDetailActivity extends BYActivity implements GoodsAttrSheetWindow.OnGoodsDetailBottomSheetListener,
        ViewPager.OnPageChangeListener, BGABanner.Delegate, ShareSheetWindow.OnShareSheetListener {

    /**
     * Chat entry; a click needs a login, then looks up the goods' customer service before
     * ChatActivity is opened.
     */
    @BindView(R.id.lltChat)
    LinearLayout lltChat;
    @BindView(R.id.lltShoppingCart)
    LinearLayout lltShoppingCart;
    @BindView(R.id.tool_left)
    ImageButton toolLeft;
    @BindView(R.id.tool_title)
    TextView toolTitle;
    @BindView(R.id.tool_right)
    ImageButton toolRight;
    /**
     * Collect toggle; its checked state mirrors mGoodsDetail.getIsCollect() and is set without
     * animation on load and after each successful collect or remove request.
     */
    @BindView(R.id.goods_collect)
    LikeView goodsCollect;//收藏
    @BindView(R.id.tool_bar_bg)
    View toolBarBg;
    /**
     * Hosts the three header views and the recommendation grid through mGoodsDetailAdapter.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.add_cart)
    TextView addCart;//加入购物车
    @BindView(R.id.btnBuy)
    TextView btnBuy;//立即购买

    // 商品推荐
    private List<ClassifyGoods> mRecommendGoodsDatas = new ArrayList<>();

    /**
     * Built over mRecommendGoodsDatas by reference, so hotGoodsList changes that list in place and
     * then only needs notifyDataSetChanged.
     */
    private GoodsDetailAdapter mGoodsDetailAdapter;

    /**
     * One sheet instance serves both add-to-cart and buy; setAddToCar is called before each show,
     * and that flag comes back as isAddToCar in onBottomSheetClick to choose the branch.
     */
    private GoodsAttrSheetWindow mGoodsAttrSheetWindow;
    /**
     * The chosen platform comes back through OnShareSheet, which checks that the client app is
     * installed before calling shareConfig.
     */
    private ShareSheetWindow mShareSheetWindow;

    // 商品详情页面
    private TextView mGoodsTitle;
    /**
     * Original and VIP price views; goodsDetail writes the raw integer price divided by 100 with a
     * "¥ " prefix.
     */
    private TextView mTvPrice;//原价
    private TextView mTvVip;//VIP价
    private LinearLayout mAdvocacyLayout;
    private TextView mAdvocacy; // 我要做代言人
    private TextView mSaleNum;
    private TextView mMark;
    /**
     * Banner position counter in "current/total" form, set to "1/size" on load and updated in
     * onPageSelected.
     */
    private TextView mCurrentImg;
    /**
     * Product image banner; its data is the list held in mGoodsImgDatas once the detail arrives.
     */
    private BGABanner mBGABanner;

    // 评论图片、商品轮播图
    private List<String> mDiscImgDatas = new ArrayList<>();
    /**
     * Replaced by the detail response's image list in goodsDetail, so the banner, the counter
     * total and the list sent to PhotoViewActivity all read the latest loaded images; it is empty
     * until then.
     */
    private List<String> mGoodsImgDatas = new ArrayList<>();

    /**
     * Bound to mDiscImgDatas, which goodsDiscussList fills with the preview review's images.
     */
    private DiscImgAdapter mDiscImgAdapter;

    private ImageView mUserHead;
    private TextView mUserName;
    private TextView mDiscussData;
    private TextView mGrade;
    private TextView mDiscussContent;
    private RecyclerView mDiscussImg;
    private TextView mMoreDiscuss;
    /**
     * Shown instead of the "more" link when the review request returns no item.
     */
    private TextView mDiscTVEmpty;

    // 评论
    private GoodsDiscuss mGoodsDiscuss;
    // 商家回复
    private TextView mReplydate;
    /**
     * Made visible only when the preview review has a reply time or reply text; otherwise it keeps
     * the visibility the layout gives it.
     */
    private LinearLayout mReplyLayout;
    private TextView mReplyContent;

    // 图文描述
    private WebView mGoodsDesc;

    // 商品信息
    private GoodsDetail mGoodsDetail;

    /**
     * Overwritten on every customer-service response and read when building the chat target.
     */
    private GoodsServer mGoodsServer;
    // 规格
    private List<GoodsSpecs> mGoodsSpecsDatas = new ArrayList<>();

    // 商品ID
    private int mGoodsId;
    /**
     * Read from "parameter_two" with default 0; a nonzero value is sent as fromId when adding to
     * cart and copied into the ShoppingCar for a direct purchase.
     */
    private int mFromId;

    /**
     * Running sum of vertical scroll deltas since the list was set up; scrolling back up
     * subtracts, which is how the toolbar returns to transparent at the top.
     */
    private int distance;
    /**
     * Fade span in pixels, 180 density-independent pixels; for example, a density of 3 gives 540.
     */
    private int mHeight;

    @Override
    public int bindLayout() {
        return R.layout.activity_goods_detail;
    }

    @Override
    public void initParam(Bundle parameter) {
        super.initParam(parameter);
        // Defaults to -1 when the extra is missing, and every request then sends "-1" as goodsId
        // unchanged.
        mGoodsId = parameter.getInt("parameter_one", -1);
        mFromId = parameter.getInt("parameter_two", 0);
    }


    @Override
    @OnClick({R.id.tool_left, R.id.tool_right, R.id.lltShoppingCart, R.id.add_cart, R.id.btnBuy,
            R.id.lltChat, R.id.goods_collect})
    public void widgetClick(View v) {
        Bundle mBundle;
        switch (v.getId()) {
            // 头部
            case R.id.tool_left:
                finish();
                break;
            case R.id.tool_right:
                // Only opens the platform picker; the share request starts when the sheet reports
                // a choice.
                mShareSheetWindow.show(getFragmentManager(), "share");
                break;
            case R.id.lltShoppingCart:
                startActivity(ActShoppingCart.class);
                break;
            case R.id.lltChat:
                // Each guarded branch returns early when isLogin(true) reports false.
                if (!App.getApplication().isLogin(true)) return;
                // Passing true makes the customer-service callback open ChatActivity after the
                // lookup.
                getGoodsServer(true);
                break;
            // 按钮
            case R.id.goods_collect:
                if (!App.getApplication().isLogin(true)) return;
                // The current collect state lives in the detail response, so the toggle cannot
                // choose between collect and remove before it loads.
                if (mGoodsDetail == null) {
                    ToastUtils.showShort("未获取到商品详情");
                    return;
                }
                // 已收藏 0:未收藏 1:已收藏
                if (mGoodsDetail.getIsCollect() == 0) {
                    goodsCollect();
                } else {
                    delCollect();
                }
                break;
            case R.id.add_cart:
                if (!App.getApplication().isLogin(true)) return;
                // Specs are normally preloaded silently in doBusiness; if the list is still empty,
                // they are fetched again with a loading dialog, and the sheet opens from that
                // callback with the same cart flag.
                if (mGoodsSpecsDatas != null && mGoodsSpecsDatas.size() != 0) {
                    mGoodsAttrSheetWindow.setAddToCar(true);
                    mGoodsAttrSheetWindow.show(getFragmentManager(), "goods");
                } else {
                    getGoodsSpecs(true, true);
                }
                break;
            case R.id.btnBuy:
                // Same spec-sheet route as add_cart, but with the flag false, so
                // onBottomSheetClick builds an order instead of calling the cart endpoint.
                if (mGoodsSpecsDatas != null && mGoodsSpecsDatas.size() != 0) {
                    mGoodsAttrSheetWindow.setAddToCar(false);
                    mGoodsAttrSheetWindow.show(getFragmentManager(), "goods");
                } else {
                    getGoodsSpecs(true, false);
                }
                break;
            // 底部
            case R.id.more_discuss:
                mBundle = new Bundle();
                mBundle.putInt("parameter_one", mGoodsId);
                startActivity(CommentActivity.class, mBundle);
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Both sheets are created and wired here, before doBusiness, because the specs callback
        // writes into mGoodsAttrSheetWindow and the click handlers show them.
        mGoodsAttrSheetWindow = new GoodsAttrSheetWindow();
        mGoodsAttrSheetWindow.setOnGoodsDetailBottomSheetListener(this);

        mShareSheetWindow = new ShareSheetWindow();
        mShareSheetWindow.setOnShareSheetListener(this);

        // Converts 180 dp to pixels with the display density; the scroll listener divides by this
        // value to get the toolbar alpha.
        mHeight = (int) (getResources().getDisplayMetrics().density * 180);
        // 沉浸状态栏
        StatusBarCompat.translucentStatusBar(this, true);
        // 列表
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // This two-column grid replaces the linear manager set just before, so it is the layout
        // manager in effect for the recommendation items.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(mGridLayoutManager);
        mGoodsDetailAdapter = new GoodsDetailAdapter(this, mRecommendGoodsDatas, false);
        // Recommendation clicks open a new detail screen for the tapped item's id.
        mGoodsDetailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle mBundle = new Bundle();
                // The callback position is used directly as an index into mRecommendGoodsDatas.
                mBundle.putInt("parameter_one", mRecommendGoodsDatas.get(position).getId());
                // No "parameter_two" is passed, so the new screen's mFromId is 0.
                startActivity(GoodsDetailActivity.class, mBundle);
            }
        });
        recyclerView.setAdapter(mGoodsDetailAdapter);

        // Header order here fixes the on-screen order: brief with banner, then the preview review,
        // then the HTML description, all above the grid.
        mGoodsDetailAdapter.addHeaderView(goodsBriefHeaderView(recyclerView));
        mGoodsDetailAdapter.addHeaderView(goodsCommentHeaderView(recyclerView));
        mGoodsDetailAdapter.addHeaderView(goodsDescribeHeaderView(recyclerView));
    }

    @Override
    public void doBusiness() {
        // The four requests are started one after another without waiting on each other; each
        // callback only touches its own views or lists, so responses may arrive in any order.
        hotGoodsList();
        goodsDetail();
        goodsDiscussList();
        // Silent preload: no loading dialog and no sheet, so a later cart or buy click can open
        // the sheet at once.
        getGoodsSpecs(false, true);
    }

    @Override
    public void setListener() {
        super.setListener();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is the change since the last callback, so the sum tracks how far the list has
                // scrolled from its starting position.
                distance = distance + dy;

                // At or above the top, the toolbar becomes fully transparent with gray icons and
                // no title, over the banner.
                if (distance <= 0) {
                    toolBarBg.setAlpha(0);
                    toolLeft.setImageResource(R.mipmap.back_btn_gray);
                    toolRight.setImageResource(R.mipmap.goods_share_gray);
                    toolTitle.setText("");
                    toolTitle.setTextColor(ContextCompat.getColor(GoodsDetailActivity.this, R.color.white));
                } else if (distance > 0 && distance <= mHeight) {
                    toolBarBg.setAlpha((float) distance / mHeight);
                } else {
                    toolLeft.setImageResource(R.mipmap.back_btn);
                    toolRight.setImageResource(R.mipmap.goods_share);
                    if (mGoodsDetail != null)
                        toolTitle.setText(mGoodsDetail.getName());
                    toolTitle.setTextColor(ContextCompat.getColor(GoodsDetailActivity.this, R.color.color_562804));
                    toolBarBg.setAlpha(1);
                }
            }
        });
    }

    /**
     * 商品详情
     */
    private View goodsBriefHeaderView(RecyclerView recyclerView) {
        // Inflates against the list's parent without attaching, so the layout parameters resolve
        // while the adapter stays in charge of adding the header.
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_goods_brief, ((ViewGroup) recyclerView.getParent()), false);
        mGoodsTitle = (TextView) headerView.findViewById(R.id.goods_title);
        mTvPrice = (TextView) headerView.findViewById(R.id.tv_price);
        mTvVip = (TextView) headerView.findViewById(R.id.tv_vip);

        mAdvocacyLayout = (LinearLayout) headerView.findViewById(R.id.advocacy_layout);
        mAdvocacy = (TextView) headerView.findViewById(R.id.advocacy);
        mSaleNum = (TextView) headerView.findViewById(R.id.sale_num);
        mMark = (TextView) headerView.findViewById(R.id.mark);
        mCurrentImg = (TextView) headerView.findViewById(R.id.current_img);
        mBGABanner = (BGABanner) headerView.findViewById(R.id.goods_img_banner);
        // Autoplay is off; this activity handles item clicks to open the image viewer and page
        // changes to update the counter.
        mBGABanner.setAdapter(new GoodsImgAdapter(this));
        mBGABanner.setAutoPlayAble(false);
        mBGABanner.setDelegate(this);
        mBGABanner.setOnPageChangeListener(this);
        mAdvocacyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs the loaded detail first, because the detail object is handed to the invite
                // page.
                if (mGoodsDetail == null) {
                    ToastUtils.showShort("未获取到商品详情");
                    return;
                }
                if (App.getApplication().isLogin(true)) {
                    // Opens the invite page with the loaded detail and the invite URL, titled with
                    // the given label.
                    InviteRepActivity.gotoWebViewAct(GoodsDetailActivity.this, mGoodsDetail, Urls.URL_INVITE_REP, "我要做代言");
                }
            }
        });
        return headerView;
    }

    private View goodsCommentHeaderView(RecyclerView recyclerView) {
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_goods_discuss, ((ViewGroup) recyclerView.getParent()), false);
        mUserHead = (ImageView) headerView.findViewById(R.id.user_head);
        mUserName = (TextView) headerView.findViewById(R.id.user_name);
        mDiscussData = (TextView) headerView.findViewById(R.id.discuss_data);
        mGrade = (TextView) headerView.findViewById(R.id.grade);
        mDiscussContent = (TextView) headerView.findViewById(R.id.discuss_content);
        mDiscussImg = (RecyclerView) headerView.findViewById(R.id.discuss_img);
        mMoreDiscuss = (TextView) headerView.findViewById(R.id.more_discuss);

        mDiscTVEmpty = (TextView) headerView.findViewById(R.id.tv_empty);
        mReplydate = (TextView) headerView.findViewById(R.id.reply_date);//回复时间
        mReplyLayout = (LinearLayout) headerView.findViewById(R.id.reply_layout);//回复布局
        mReplyContent = (TextView) headerView.findViewById(R.id.reply_content);//回复内容

        // Routes the "more reviews" click to this activity's click listener, where the
        // more_discuss case opens CommentActivity.
        mMoreDiscuss.setOnClickListener(this);
        // Review images are shown in a three-column grid with a white divider.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mDiscussImg.setLayoutManager(gridLayoutManager);
        mDiscussImg.addItemDecoration(new GridDivider(this, 5, getResources().getColor(R.color.white)));
        mDiscImgAdapter = new DiscImgAdapter(this, R.layout.item_disc_img, mDiscImgDatas);
        mDiscImgAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens the full-screen viewer over every preview-review image, starting at the
                // tapped one.
                Intent intent = new Intent(GoodsDetailActivity.this, PhotoViewActivity.class);
                intent.putStringArrayListExtra(PhotoViewActivity.IMG_URLS, (ArrayList<String>) mDiscImgDatas);
                intent.putExtra(PhotoViewActivity.CURRENT_POSITION, position);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        mDiscussImg.setAdapter(mDiscImgAdapter);
        return headerView;
    }

    private View goodsDescribeHeaderView(RecyclerView recyclerView) {
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_goods_describe, ((ViewGroup) recyclerView.getParent()), false);
        // Kept so goodsDetail can load the styled description HTML into it.
        mGoodsDesc = (WebView) headerView.findViewById(R.id.goods_desc);
        return headerView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handler to this activity's inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
        // Opens the full-screen viewer over all product images, starting at the tapped banner
        // page.
        Intent intent = new Intent(this, PhotoViewActivity.class);
        intent.putStringArrayListExtra(PhotoViewActivity.IMG_URLS, (ArrayList<String>) mGoodsImgDatas);
        intent.putExtra(PhotoViewActivity.CURRENT_POSITION, position);
        startActivity(intent);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions are zero-based, so page 0 of 5 images shows "1/5".
        mCurrentImg.setText((position + 1) + "/" + mGoodsImgDatas.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * 商品详情BottomSheet选中后的回调
     *
     * @param goodsSpecs 所选规格
     * @param buyNums    购买数量
     * @param isAddToCar true:加入购物车    false:购买
     */
    @Override
    public void onBottomSheetClick(GoodsSpecs goodsSpecs, int buyNums, boolean isAddToCar) {
        // 关闭弹框
        mGoodsAttrSheetWindow.dismiss();

        // The cart path only sends the spec id and count to the server. The buy path builds a
        // one-item list locally and goes straight to order confirmation without a server call.
        if (isAddToCar) { // 加入购物车
            goodsAddCar(goodsSpecs.getId(), buyNums);
        } else if (mGoodsDetail != null && goodsSpecs != null) { // 直接购买
            ArrayList<ShoppingCar> shoppingCars = new ArrayList<>();
            ShoppingCar shoppingCar = new ShoppingCar();
            shoppingCar.setCount(buyNums);
            shoppingCar.setGoodsId(mGoodsDetail.getId());
            shoppingCar.setGoodsName(mGoodsDetail.getName());
            shoppingCar.setImage(mGoodsDetail.getImage());
            // Prices arrive as strings holding the integer amount that the screen divides by 100,
            // so "1999" is shown as about ¥ 19.99. A non-integer string makes Integer.valueOf
            // throw NumberFormatException.
            shoppingCar.setPrice(Integer.valueOf(mGoodsDetail.getPrice()));
            shoppingCar.setPrice_vip(Integer.valueOf(mGoodsDetail.getPrice_vip()));
            shoppingCar.setSpecsName(goodsSpecs.getName());
            // Carries the referral value from the launching intent into the order, as the cart
            // request does with fromId.
            shoppingCar.setFromId(mFromId);
            shoppingCar.setSpecsId(goodsSpecs.getId());
            shoppingCar.setRepertory(goodsSpecs.getRepertory());
            shoppingCar.setPhysicalMoney(mGoodsDetail.getPhysicalMoney());
            shoppingCars.add(shoppingCar);

            Bundle bundle = new Bundle();
            // The order screen receives the list as a Serializable under "parameter_one".
            bundle.putSerializable("parameter_one", shoppingCars);
            startActivity(ActOrderConfirm.class, bundle);
        } else {
            // Reached when buying was chosen but the detail has not loaded or no spec was passed
            // back.
            ToastUtils.showShort("无商品属性，购买失败");
        }
    }


    /**
     * 分享样式选中后的回调
     */
    @Override
    public void OnShareSheet(ShareSheetWindow.ShareClickType shareClickType) {
        // Each platform needs its client installed; FRIEND uses the same WeChat check but shares
        // to WEIXIN_CIRCLE.
        switch (shareClickType) {
            case QQ:
                if (PlatformUtils.isQQClientAvailable(this))
                    shareConfig(SHARE_MEDIA.QQ);
                else ToastUtils.showShort("请先安装QQ");
                break;
            case WEIB:
                if (PlatformUtils.isSinaInstall(this))
                    shareConfig(SHARE_MEDIA.SINA);
                else ToastUtils.showShort("请先安装新浪微博");
                break;
            case WEIX:
                if (PlatformUtils.isWeixinAvilible(this))
                    shareConfig(SHARE_MEDIA.WEIXIN);
                else ToastUtils.showShort("请先安装微信");
                break;
            case FRIEND:
                if (PlatformUtils.isWeixinAvilible(this))
                    shareConfig(SHARE_MEDIA.WEIXIN_CIRCLE);
                else ToastUtils.showShort("请先安装微信");
                break;
        }
    }

    @Override
    public void onSheetDismiss(RecommendFragment.VIDEO_OPERA video_opera) {

    }

    /**
     * 获取商品评论
     */
    public void goodsDiscussList() {
        // Requests page 1 with size 1, so at most one review is fetched for the preview.
        mParameter.clear();
        mParameter.put("goodsId", String.valueOf(mGoodsId));
        mParameter.put("page", String.valueOf(1));
        mParameter.put("size", String.valueOf(1));

        OkGo.<LzyResponse<List<GoodsDiscuss>>>get(Urls.GOODS_DISCUSS)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse<List<GoodsDiscuss>>>(this, false) {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<GoodsDiscuss>>> response) {
                        super.onSuccess(response);
                        // Skips view updates when the response arrives after the activity has
                        // started finishing.
                        if (isFinishing()) return;

                        // A null or empty list shows the empty text and hides the "more" link
                        // instead.
                        if (response.body().getData() != null && response.body().getData().size() > 0) {
                            mGoodsDiscuss = response.body().getData().get(0);
                            mUserHead.setVisibility(View.VISIBLE);
                            Glide.with(GoodsDetailActivity.this).load(mGoodsDiscuss.getUserHead()).apply(ImageUtil.newInstance().getHeaderOptions()).into(mUserHead);
                            mUserName.setText(mGoodsDiscuss.getUserName());
                            // 日期格式化
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                            // createTime is treated as epoch milliseconds and shown as a date
                            // only.
                            mDiscussData.setText(TimeUtils.millis2String(mGoodsDiscuss.getCreateTime(), formatter));
                            // The grade is rounded by roundByScale with a scale of 1 and followed
                            // by the points suffix.
                            mGrade.setText(ConvertUtil.roundByScale(mGoodsDiscuss.getGrade(), 1) + "分");
                            // The reply block appears when either a reply time or reply text
                            // exists; it stays as laid out only when both are absent.
                            if (!(mGoodsDiscuss.getRepltTime() == 0 &&
                                    StringUtils.isEmpty(mGoodsDiscuss.getReply()))) {
                                mReplyLayout.setVisibility(View.VISIBLE);
                            }
                            // A reply time of 0 means no date, so the date view keeps its layout
                            // text, while reply content is still set.
                            if (mGoodsDiscuss.getRepltTime() != 0) {
                                mReplydate.setText(TimeUtils.millis2String(mGoodsDiscuss.getRepltTime(), formatter));
                            }
                            mReplyContent.setText(mGoodsDiscuss.getReply());
                            mDiscussContent.setText(mGoodsDiscuss.getContent());
                            // Appends the images; this runs once per screen, so the list holds
                            // only this review's images.
                            mDiscImgDatas.addAll(mGoodsDiscuss.getImgs());
                            mDiscImgAdapter.notifyDataSetChanged();
                            mMoreDiscuss.setVisibility(View.VISIBLE);
                            mDiscTVEmpty.setVisibility(View.GONE);
                        } else {
                            mDiscTVEmpty.setVisibility(View.VISIBLE);
                            mMoreDiscuss.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<GoodsDiscuss>>> response) {
                    }
                });
    }

    /**
     * 获取商品详情
     */
    public void goodsDetail() {
        mParameter.clear();
        mParameter.put("goodsId", String.valueOf(mGoodsId));

        OkGo.<LzyResponse<GoodsDetail>>get(Urls.GOODS_DETAIL)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse<GoodsDetail>>(this, false) {
                    @Override
                    public void onSuccess(Response<LzyResponse<GoodsDetail>> response) {
                        super.onSuccess(response);
                        // Assigned before the null check, so a null response also clears any
                        // earlier detail.
                        mGoodsDetail = response.body().getData();
                        if (mGoodsDetail == null) {
                            ToastUtils.showShort("未获取到商品详情");
                            return;
                        }
                        // 已收藏 0:未收藏 1:已收藏
                        if (mGoodsDetail.getIsCollect() == 0) {
                            goodsCollect.setCheckedWithoutAnimator(false);
                        } else {
                            goodsCollect.setCheckedWithoutAnimator(true);
                        }
                        // The first product image is used as the picture in the spec sheet.
                        mGoodsAttrSheetWindow.setImagePath(mGoodsDetail.getImgs().get(0));
                        mGoodsTitle.setText(mGoodsDetail.getName());
                        // Unparsable price strings fall back to 0, so they show as "¥ " plus the
                        // rounded 0.0.
                        double price = ConvertUtil.convertToDouble(mGoodsDetail.getPrice(), 0);
                        mTvPrice.setText("¥ " + ConvertUtil.roundByScale((price / 100), 2));
                        double price_vip = ConvertUtil.convertToDouble(mGoodsDetail.getPrice_vip(), 0);
                        mTvVip.setText("¥ " + ConvertUtil.roundByScale((price_vip / 100), 2));
                        mSaleNum.setText("销量:" + mGoodsDetail.getSales());
                        mMark.setText("评分:" + mGoodsDetail.getGrade());
                        mAdvocacy.setText("我要做代言人(代言收益:" + ConvertUtil.getPrice(mGoodsDetail.getProfit()) + "元/件)");
                        // Replaces the list reference, so the banner, the counter and later viewer
                        // launches use the new list.
                        mGoodsImgDatas = mGoodsDetail.getImgs();
                        mCurrentImg.setText("1/" + mGoodsImgDatas.size());
                        mBGABanner.setData(mGoodsImgDatas, null);
                        // 自适应屏幕显示
                        String desc = mGoodsDetail.getDescription().replace("<img", "<img style='max-width:100%;height:auto;'");
                        WebUtils.initWebView(mGoodsDesc, desc, null);
                    }

                    @Override
                    public void onError(Response<LzyResponse<GoodsDetail>> response) {
                        super.onError(response);
                        ToastUtils.showShort("获取到商品详情失败");
                    }
                });
    }

    /**
     * 获取推荐商品
     */
    public void hotGoodsList() {
        mParameter.clear();
        mParameter.put("goodsId", String.valueOf(mGoodsId));

        OkGo.<LzyResponse<List<ClassifyGoods>>>get(Urls.HOT_GOODS)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse<List<ClassifyGoods>>>(this, false) {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<ClassifyGoods>>> response) {
                        super.onSuccess(response);
                        // Earlier recommendations are cleared only when new data is present; a
                        // null or empty response leaves the old list in place.
                        if (response.body().getData() != null && response.body().getData().size() > 0) {
                            mRecommendGoodsDatas.clear();
                            // With more than two items, two indices come from
                            // RandomUntil.getNum(size - 1), and the second is redrawn until it
                            // differs from the first; two or fewer items are all shown.
                            if (response.body().getData().size() > 2) {
                                int random = RandomUntil.getNum(response.body().getData().size() - 1);
                                int random2 = RandomUntil.getNum(response.body().getData().size() - 1);

                                while (random == random2) {
                                    random2 = RandomUntil.getNum(response.body().getData().size() - 1);
                                }
                                mRecommendGoodsDatas.add(response.body().getData().get(random));
                                mRecommendGoodsDatas.add(response.body().getData().get(random2));
                            } else {
                                mRecommendGoodsDatas.addAll(response.body().getData());
                            }
                        }
                        // Runs even when nothing changed, so the grid redraws after every
                        // successful response.
                        mGoodsDetailAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<ClassifyGoods>>> response) {
                    }
                });
    }

    /**
     * 收藏商品
     */
    public void goodsCollect() {
        mParameter.clear();
        mParameter.put("goodsId", String.valueOf(mGoodsId));

        OkGo.<LzyResponse<GoodsDetail>>post(Urls.GOODS_COLLECT)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse<GoodsDetail>>(this) {
                    @Override
                    public void onSuccess(Response<LzyResponse<GoodsDetail>> response) {
                        super.onSuccess(response);
                        ToastUtils.showShort("该商品已成功添加到收藏夹");
                        // Updates the cached flag so the next toggle click calls delCollect; this
                        // is only reached after widgetClick has checked that mGoodsDetail is not
                        // null.
                        mGoodsDetail.setIsCollect(1);
                        goodsCollect.setCheckedWithoutAnimator(true);
                    }

                    @Override
                    public void onError(Response<LzyResponse<GoodsDetail>> response) {
                        super.onError(response);
                        ToastUtils.showShort("收藏失败");
                    }
                });
    }

    /**
     * 取消收藏
     */
    public void delCollect() {
        mParameter.clear();
        mParameter.put("goodsId", String.valueOf(mGoodsId));

        OkGo.<LzyResponse<GoodsDetail>>post(Urls.DEL_COLLECT)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse<GoodsDetail>>(this) {
                    @Override
                    public void onSuccess(Response<LzyResponse<GoodsDetail>> response) {
                        super.onSuccess(response);
                        ToastUtils.showShort("该商品已从收藏夹中移除");
                        // Resets the cached flag to 0 so the next toggle click calls goodsCollect
                        // again.
                        mGoodsDetail.setIsCollect(0);
                        goodsCollect.setCheckedWithoutAnimator(false);
                    }

                    @Override
                    public void onError(Response<LzyResponse<GoodsDetail>> response) {
                        super.onError(response);
                        ToastUtils.showShort("取消收藏失败");
                    }
                });
    }

    /**
     * 获取商品规格
     */
    public void getGoodsSpecs(boolean isShowDialog, boolean isAddToCar) {
        // isShowDialog controls both the loading dialog and whether the sheet opens afterwards;
        // isAddToCar only matters when the sheet opens.
        mParameter.clear();
        mParameter.put("goodsId", String.valueOf(mGoodsId));

        OkGo.<LzyResponse<List<GoodsSpecs>>>get(Urls.GOODS_SPECS)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse<List<GoodsSpecs>>>(this, isShowDialog) {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<GoodsSpecs>>> response) {
                        super.onSuccess(response);
                        // Stored specs are replaced only by a non-empty response; otherwise the
                        // previous list and the sheet's data are kept.
                        if (response.body().getData() != null && response.body().getData().size() > 0) {
                            mGoodsSpecsDatas.clear();
                            mGoodsSpecsDatas.addAll(response.body().getData());
                            mGoodsAttrSheetWindow.setGoodsSpecsDatas(mGoodsSpecsDatas);
                        }
                        // The sheet opens whenever isShowDialog is true, even if this response
                        // brought no specs.
                        if (isShowDialog) {
                            mGoodsAttrSheetWindow.setAddToCar(isAddToCar);
                            mGoodsAttrSheetWindow.show(getFragmentManager(), "goods");
                        }

                    }

                    @Override
                    public void onError(Response<LzyResponse<List<GoodsSpecs>>> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * 添加商品到购物车
     */
    public void goodsAddCar(int specsId, int count) {
        mParameter.clear();
        mParameter.put("goodsId", String.valueOf(mGoodsId));
        mParameter.put("specsId", String.valueOf(specsId));
        mParameter.put("count", String.valueOf(count));
        // The referral id is sent only when nonzero, so screens opened without "parameter_two"
        // omit it.
        if (mFromId != 0) mParameter.put("fromId", String.valueOf(mFromId));

        OkGo.<LzyResponse>post(Urls.GOODS_ADD_CAR)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse>(this) {
                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                        super.onSuccess(response);
                        ToastUtils.showShort("该商品成功添加到购物车");
                    }

                    @Override
                    public void onError(Response<LzyResponse> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * 分享商品
     */
    public void shareConfig(SHARE_MEDIA PLATFORM) {
        // The share request uses the loaded detail's id rather than mGoodsId, so it cannot run
        // before the detail arrives.
        if (mGoodsDetail == null) {
            ToastUtils.showShort("未获取到商品详情");
            return;
        }
        mParameter.clear();
        mParameter.put("key", "goods");
        mParameter.put("id", String.valueOf(mGoodsDetail.getId()));

        OkGo.<LzyResponse<ShareInfo>>get(Urls.SHARE_CONFIG)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse<ShareInfo>>(this) {
                    @Override
                    public void onSuccess(Response<LzyResponse<ShareInfo>> response) {
                        super.onSuccess(response);
                        ShareInfo shareInfo = response.body().getData();
                        if (shareInfo != null) {
                            // The chosen platform is set on the server's share data, and
                            // ShareUtils then performs the share with it.
                            shareInfo.setPlatform(PLATFORM);
                            ShareUtils mShareUtils = new ShareUtils(GoodsDetailActivity.this, shareInfo);
                            mShareUtils.share();
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<ShareInfo>> response) {
                        super.onError(response);
                    }
                });
    }

    // 获取客服
    public void getGoodsServer(boolean isChat) {
        mParameter.clear();
        mParameter.put("goodsId", String.valueOf(mGoodsId));

        OkGo.<LzyResponse<GoodsServer>>get(Urls.PERSON_GET_GOODS_SERVER)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse<GoodsServer>>(this) {
                    @Override
                    public void onSuccess(Response<LzyResponse<GoodsServer>> response) {
                        super.onSuccess(response);
                        // The response is stored even when isChat is false; this file only calls
                        // the method with true.
                        mGoodsServer = response.body().getData();
                        if (isChat) {
                            if (mGoodsServer == null) {
                                ToastUtils.showShort("未获取到客服信息");
                                return;
                            }
                            Intent intent = new Intent(GoodsDetailActivity.this, ChatActivity.class);
                            // The current user becomes the sender; the IM id is the user id
                            // prefixed with "user", so id 42 becomes "user42".
                            UserInfo userInfo = App.getApplication().getUserInfo();
                            IMData data = new IMData();
                            data.setFrom_head(userInfo.getHead());
                            data.setFrom_id("user" + userInfo.getId());
                            data.setFrom_name(userInfo.getName());
                            // Requires the server to return data. mGoodsServer was checked for
                            // null above.
                            data.setTo_head(mGoodsServer.getUserHead());
                            data.setTo_id(mGoodsServer.getServerId());
                            data.setTo_name(mGoodsServer.getServerName());
                            // The built IMData travels to ChatActivity under "parameter_one", the
                            // same key this screen uses for its own input.
                            intent.putExtra("parameter_one", data);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<GoodsServer>> response) {
                        super.onError(response);
                    }
                });
    }
}
