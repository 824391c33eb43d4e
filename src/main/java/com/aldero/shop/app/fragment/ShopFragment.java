/*
 * Shows the shop home screen: a pull-to-refresh grid whose header holds a banner carousel and a
 * five-column category grid, followed by goods grouped under section banners. One refresh fires
 * three independent OkGo GET requests, for banners, for categories and for the grouped home index.
 * Each callback fills its own part of the screen and stops the refresh spinner when it finishes.
 * Taps on banners, goods rows and the search button open detail, web or search screens, passing
 * ids under the "parameter_one" key. An EventBus subscription, registered at view creation and
 * removed on destroy, retitles the toolbar when user info changes.
 */
package com.aldero.shop.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.andview.refreshview.XRefreshView;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.v2.BaseQuickAdapter;
import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.ActWebView;
import com.aldero.shop.app.activity.goods.GoodsDetailActivity;
import com.aldero.shop.app.activity.goods.SearcheActivity;
import com.aldero.shop.app.activity.video.AdvertDetailActivity;
import com.aldero.shop.app.adapter.BannerAdapter;
import com.aldero.shop.app.adapter.ShopClassifyAdapter;
import com.aldero.shop.app.adapter.ShopHomeAdapter;
import com.aldero.shop.app.bean.Banner;
import com.aldero.shop.app.bean.ClassifyGroup;
import com.aldero.shop.app.bean.ClassifyTitle;
import com.aldero.shop.app.bean.GoodsClassify;
import com.aldero.shop.app.bean.ShopGroup;
import com.aldero.shop.app.bean.UserInfo;
import com.aldero.shop.app.bean.UserInfoEvent;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.aldero.shop.app.http.Urls;
import com.aldero.shop.app.utils.ConvertUtil;
import com.aldero.shop.app.widget.ToolBarView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Desc 商店
 */
public class ShopFragment extends BYFragment implements BGABanner.Delegate, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.tool_bar)
    ToolBarView toolBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_view)
    XRefreshView refreshView;
    /**
     * Main grid adapter; its rows come from mShopGroups through setNewData in goodsTypeIndex.
     */
    ShopHomeAdapter mShopHomeAdapter;
    private RecyclerView recyclerClassify;
    private BGABanner mBGABanner;
    private ShopClassifyAdapter mShopClassifyAdapter;
    /**
     * Category list given to ShopClassifyAdapter when it is built; goodsTypeList refills this same
     * object rather than replacing it.
     */
    private List<GoodsClassify> mGoodsClassifys = new ArrayList<>();
    /**
     * Flattened home rows, in response order: one type-8 entry per section banner list and one
     * type-7 entry per goods item. Click handling and the span lookup both index into it by
     * position.
     */
    private List<ShopGroup> mShopGroups = new ArrayList<>();
    /**
     * Cached user, re-read from storage in initData and on each UserInfoEvent.
     */
    private UserInfo mUserInfo;

    public static ShopFragment newInstance() {
        return new ShopFragment();
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_shop);
        // Registered here and unregistered in onDestroy, so onVideoEventMain receives events only
        // between those two points.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData() {
        super.initData();

        // The loaded user is kept, but the title set below is always the plain one; the
        // personalised title is set only by onVideoEventMain.
        mUserInfo = new UserInfo().readObject();
        toolBar.setTitleText("嘿啪HEIPA");
        toolBar.setImgBtnRightIcon(R.mipmap.icon_brown_search);

        // Must be created before getHeaderView runs, because the header's category grid is given
        // this adapter.
        mShopClassifyAdapter = new ShopClassifyAdapter(getContext(), mGoodsClassifys);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        // Two columns: goods rows take one span each and section banners take both, as decided by
        // the span lookup in goodsTypeIndex.
        recyclerView.setLayoutManager(gridLayoutManager);

        // 设置适配器
        mShopHomeAdapter = new ShopHomeAdapter();
        recyclerView.setAdapter(mShopHomeAdapter);
        mShopHomeAdapter.setOnItemClickListener(this);
        // Inflates the banner and category header and places it above the goods rows.
        mShopHomeAdapter.setHeaderView(getHeaderView(recyclerView));

        refreshView.setPullRefreshEnable(true);
        // Only pull-down refresh is enabled; there is no paging, so each refresh reloads
        // everything.
        refreshView.setPullLoadEnable(false);
        // Auto refresh calls onRefresh on first display, and that call performs the initial load.
        refreshView.setAutoRefresh(true);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // The three requests run independently and may finish in any order; each one's
                // onFinish stops the refresh, so the spinner ends with whichever completes first.
                goodsTypeList();
                goodsTypeIndex();
                systemBanner();
            }
        });
    }

    @Override
    @OnClick(R.id.tool_right)
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tool_right:
                Intent intent = new Intent(getContext(), SearcheActivity.class);
                // The shop passes 0 as parameter_one to the search screen, where the video screen
                // passes 1.
                intent.putExtra("parameter_one", 0);
                getActivity().startActivity(intent);
                break;
        }
    }

    /**
     * Inflated against the RecyclerView's parent with attachToRoot false, so layout params resolve
     * without the view being added; the adapter places it. The category grid and banner are stored
     * in fields so the request callbacks can update them.
     */
    private View getHeaderView(RecyclerView recyclerView) {
        View headerHome = LayoutInflater.from(getContext()).inflate(R.layout.app_include_home_header, (ViewGroup) recyclerView.getParent(), false);
        recyclerClassify = (RecyclerView) headerHome.findViewById(R.id.recycler_classify);
        // Five categories per row.
        recyclerClassify.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        recyclerClassify.setAdapter(mShopClassifyAdapter);
        mBGABanner = (BGABanner) headerHome.findViewById(R.id.app_header_banner);
        mBGABanner.setAdapter(new BannerAdapter(getContext()));
        mBGABanner.setDelegate(this);
        return headerHome;
    }

    /**
     * Dispatches on the banner type. -1 shows a no-information toast. 0 opens goods detail and 1
     * opens advert detail, both with the url turned into an int id by ConvertUtil (given -1 as its
     * second argument), so a url of "42" gives id 42. 2 opens the url in a web view titled with
     * the banner title. Any other type does nothing.
     */
    @Override
    public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
        Banner banner1 = (Banner) model;
        Bundle bundle = new Bundle();
        switch (banner1.getType()) {
            case -1:
                ToastUtils.showShort("无相关信息");
                break;
            case 0:
                bundle.putInt("parameter_one", ConvertUtil.convertToInt(banner1.getUrl(), -1));
                startActivity(GoodsDetailActivity.class, bundle);
                break;
            case 1:
                bundle.putInt("parameter_one", ConvertUtil.convertToInt(banner1.getUrl(), -1));
                startActivity(AdvertDetailActivity.class, bundle);
                break;
            case 2:
                // A web banner with an empty url does nothing.
                if (!TextUtils.isEmpty(banner1.getUrl())) {
                    ActWebView.gotoWebViewAct(getActivity(), banner1.getUrl(), banner1.getTitle());
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rows without classify goods, such as section banners, return early, so a tap on them
        // does nothing.
        if (mShopGroups.get(position).getClassifyGoods() == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // The goods id is passed as a Serializable under parameter_one, where banner clicks use
        // putInt.
        bundle.putSerializable("parameter_one", mShopGroups.get(position).getClassifyGoods().getId());
        startActivity(GoodsDetailActivity.class, bundle);
    }

    /**
     * Runs on the main thread because it updates the toolbar view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoEventMain(UserInfoEvent userInfoEvent) {
        mUserInfo = new UserInfo().readObject();
        // No stored user or an identity of 0 keeps the plain title; any other identity appends the
        // user's name and a shop suffix.
        if (mUserInfo == null || mUserInfo.getIdentity() == 0) {
            toolBar.setTitleText("嘿啪HEIPA");
        } else {
            toolBar.setTitleText("嘿啪HEIPA+" + mUserInfo.getName() + "的商城");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void doBusiness() {

    }

    ////////////////////////////////////平台首页轮播图
    public void systemBanner() {
        // Banner data replaces the carousel content only when the list is non-empty; an empty or
        // missing list leaves the previous banners on screen.
        OkGo.<LzyResponse<List<Banner>>>get(Urls.SYSTEM_BANNER)
                .tag(this)//
                .execute(new DialogCallback<LzyResponse<List<Banner>>>(getActivity(), false) {

                    @Override
                    public void onSuccess(Response<LzyResponse<List<Banner>>> response) {
                        super.onSuccess(response);
                        if (response.body().getData() != null && response.body().getData().size() > 0) {
                            mBGABanner.setData(response.body().getData(), null);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<Banner>>> response) {
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The callback can arrive after the view bindings were cleared, and
                        // unbinding nulls refreshView, so it is checked first.
                        if (refreshView != null) {
                            refreshView.stopRefresh();
                        }
                    }
                });
    }

    ////////////////商品分类列表
    public void goodsTypeList() {
        // mParameter is inherited, shared state; clearing it stops parameters from an earlier
        // request carrying over into this one.
        mParameter.clear();
        // The type is sent as the string "1".
        mParameter.put("type", String.valueOf(1));
        OkGo.<LzyResponse<List<GoodsClassify>>>get(Urls.GOODS_TYPE_LIST)
                .tag(this)//
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse<List<GoodsClassify>>>(getActivity(), false) {

                    @Override
                    public void onSuccess(Response<LzyResponse<List<GoodsClassify>>> response) {
                        super.onSuccess(response);
                        if (response.body().getData() != null && response.body().getData().size() > 0) {
                            // The list is cleared only when new data arrives, so a failed or empty
                            // response keeps the old categories.
                            mGoodsClassifys.clear();
                            mGoodsClassifys.addAll(response.body().getData());
                        }
                        // Notified even when the list did not change.
                        mShopClassifyAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<GoodsClassify>>> response) {
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (refreshView != null) {
                            refreshView.stopRefresh();
                        }
                    }
                });
    }

    //////////////// 首页分组（轮播与商品）
    public void goodsTypeIndex() {
        // Builds the grouped home rows: each section adds its banner list as one full-width row,
        // then one half-width row per goods item.
        OkGo.<LzyResponse<List<ClassifyGroup>>>get(Urls.GOODS_TYPE_INDEX)
                .tag(this)
                .execute(new DialogCallback<LzyResponse<List<ClassifyGroup>>>(getActivity(), false) {

                    @Override
                    public void onSuccess(Response<LzyResponse<List<ClassifyGroup>>> response) {
                        super.onSuccess(response);
                        List<ClassifyGroup> dataList = response.body().getData();
                        if (dataList != null && dataList.size() > 0) {
                            // Rebuilt from scratch only when the response has groups; otherwise
                            // the old rows remain.
                            mShopGroups.clear();
                            for (ClassifyGroup classifyGroup : dataList) {
                                List<ClassifyTitle> bannerTypes = classifyGroup.getBanner();
                                if (bannerTypes != null && bannerTypes.size() > 0) {
                                    // 8: 轮播项
                                    mShopGroups.add(new ShopGroup(classifyGroup.getBanner(),
                                            8));
                                }
                                if (classifyGroup.getGoods() != null && classifyGroup.getGoods().size() > 0) {
                                    // The index i is stored with each goods row, giving its
                                    // position within its own section.
                                    for (int i = 0; i < classifyGroup.getGoods().size(); i++) {
                                        // 7: 商品项
                                        mShopGroups.add(new ShopGroup(classifyGroup.getGoods().get(i),
                                                7, i));
                                    }
                                }
                            }
                        }
                        // Example: a section with a banner list and three goods yields four rows.
                        // The banner spans both columns, the first two goods share a row, and the
                        // third sits alone in the left column.
                        mShopHomeAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                                // The lookup reads mShopGroups by position, so it has to stay in
                                // step with the list handed to setNewData.
                                int itemType = mShopGroups.get(position).getType();
                                switch (itemType) {
                                    case 8:
                                        return 2;
                                    case 7:
                                        return 1;
                                    default:
                                        return 1;
                                }
                            }
                        });
                        // Passes the same mShopGroups object that the click handler and span
                        // lookup read from.
                        mShopHomeAdapter.setNewData(mShopGroups);
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<ClassifyGroup>>> response) {
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (refreshView != null) {
                            refreshView.stopRefresh();
                        }
                    }
                });
    }
}
