/*
 * One search screen serves either goods or videos, chosen by the "parameter_one" intent extra: 0
 * means goods, 1 means videos, and anything else means neither. initData connects the SearchLayout
 * listener and builds the grid and adapter for the chosen kind. onSearch then sends a GET request
 * with a single "key" parameter to the matching URL. The success callback refills that kind's
 * result list, notifies the adapter and shows or hides the empty view. Tapping an item opens the
 * matching detail screen. The result lists are fields shared by the adapters, the callbacks and
 * the click handlers.
 */
package com.aldero.shop.app.activity.goods;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.v2.BaseQuickAdapter;
import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.BYActivity;
import com.aldero.shop.app.activity.video.VideoDetailActivity;
import com.aldero.shop.app.adapter.GoodsListAdapter;
import com.aldero.shop.app.adapter.SearchVideoAdapter;
import com.aldero.shop.app.bean.ClassifyGoods;
import com.aldero.shop.app.bean.VideoDetail;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.aldero.shop.app.http.Urls;
import com.aldero.shop.app.view.GridDivider;
import com.aldero.shop.app.widget.SearchLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Of the two onItemClick overloads, the first reads only the goods list and the second reads only
 * the video list.
 */
public class SearcheActivity extends BYActivity implements BaseQuickAdapter.OnItemClickListener, SearchLayout.OnSearchLayoutListener, MultiItemTypeAdapter.OnItemClickListener {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.search_layout)
    SearchLayout searchLayout;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    private GoodsListAdapter mGoodsListAdapter;
    private SearchVideoAdapter mSearchVideoAdapter;
    /**
     * The search callbacks clear and refill these same list objects instead of replacing them, and
     * then notify the adapter.
     */
    private List<ClassifyGoods> mClassifyGoods = new ArrayList<>();
    private List<VideoDetail> mVideoDetails = new ArrayList<>();
    /**
     * The value -1 stays when the extra is absent. Because it matches no case, no adapter is built
     * and no search is sent.
     */
    private int mType = -1;

    @Override
    public int bindLayout() {
        return R.layout.activity_searche;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initParam(Intent args) {
        super.initParam(args);
        mType = args.getIntExtra("parameter_one", -1);
    }

    @Override
    public void initView() {
        super.initView();
    }

    private void initSearchGoods() {
        mGoodsListAdapter = new GoodsListAdapter(this, mClassifyGoods, false);
        // Goods results use a two-column grid with a white 20-unit GridDivider. The video grid
        // built below has no divider.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.addItemDecoration(new GridDivider(this, 20, getResources().getColor(R.color.white)));
        mGoodsListAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mGoodsListAdapter);
    }

    private void initSearchVideo() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        mSearchVideoAdapter = new SearchVideoAdapter(this, R.layout.item_classify_type, mVideoDetails);
        mSearchVideoAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mSearchVideoAdapter);
    }

    @Override
    public void initData() {
        super.initData();
        searchLayout.setOnSearchLayoutListener(this);
        // The cases here match the ones in onSearch. An adapter therefore always exists by the
        // time its search callback calls notifyDataSetChanged.
        switch (mType) {
            case 0:
                initSearchGoods();
                break;
            case 1:
                initSearchVideo();
                break;
        }
    }

    @Override
    @OnClick({R.id.text_right})
    public void widgetClick(View view) {
        // Only the text_right view is connected to this handler, and it closes the screen.
        switch (view.getId()) {
            case R.id.text_right:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The position indexes mClassifyGoods. The goods id found there is sent to
        // GoodsDetailActivity as "parameter_one".
        bundle.putInt("parameter_one", mClassifyGoods.get(position).getId());
        startActivity(GoodsDetailActivity.class, bundle);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        Intent intent = new Intent(this, VideoDetailActivity.class);
        // Sends the tapped position, the fixed value 2, and the whole current video result list.
        // The cast works because mVideoDetails is created as an ArrayList.
        intent.putExtra("parameter_one", position);
        intent.putExtra("parameter_two", 2);
        intent.putParcelableArrayListExtra("parameter_three", (ArrayList<? extends Parcelable>) mVideoDetails);
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unconsumed.
        return false;
    }

    @Override
    public void onSearch(String key) {
        // The keyboard is hidden even for a blank key. A null or empty key sends no request and
        // keeps the current results on screen.
        hideSoftInput();
        if (!StringUtils.isEmpty(key)) {
            switch (mType) {
                case 0:
                    goodsTypeList(key);
                    break;
                case 1:
                    goodsVideoList(key);
                    break;
            }
        }
    }

    public void goodsTypeList(String key) {
        // mParameter is shared through the base activity. It is cleared first so the request
        // carries only "key".
        mParameter.clear();
        mParameter.put("key", key);
        // The request is tagged with this activity, so it can be found again by that tag.
        OkGo.<LzyResponse<List<ClassifyGoods>>>get(Urls.QUERY_GOODS).tag(this).params(mParameter).execute(new DialogCallback<LzyResponse<List<ClassifyGoods>>>(this, false) {
            @Override
            public void onSuccess(Response<LzyResponse<List<ClassifyGoods>>> response) {
                super.onSuccess(response);
                List<ClassifyGoods> classifyGoods = response.body().getData();
                // On an empty or null result the earlier items are cleared. The check after
                // notifyDataSetChanged sets the final empty-view state from what the list still
                // holds.
                if (response.body().getData() != null && response.body().getData().size() > 0) {
                    mClassifyGoods.clear();
                    mClassifyGoods.addAll(classifyGoods);
                } else {
                    mClassifyGoods.clear();
                    ToastUtils.showShort("未搜索到相关商品");
                    emptyView.setVisibility(View.VISIBLE);
                }
                // For example, a first search with 5 hits fills the list. A second search with 0
                // hits clears it, and the adapter then shows none of the earlier items.
                mGoodsListAdapter.notifyDataSetChanged();
                if (mClassifyGoods == null || mClassifyGoods.size()==0){
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE hides the empty view while keeping its layout space; it does not
                    // remove it.
                    emptyView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onError(Response<LzyResponse<List<ClassifyGoods>>> response) {

            }
        });
    }

    /**
     * Mirrors goodsTypeList, but uses QUERY_VIDEO, the video list and the video adapter.
     */
    public void goodsVideoList(String key) {
        mParameter.clear();
        mParameter.put("key", key);
        OkGo.<LzyResponse<List<VideoDetail>>>get(Urls.QUERY_VIDEO).tag(this).params(mParameter).execute(new DialogCallback<LzyResponse<List<VideoDetail>>>(this, false) {
            @Override
            public void onSuccess(Response<LzyResponse<List<VideoDetail>>> response) {
                super.onSuccess(response);
                List<VideoDetail> videoDetails = response.body().getData();
                // Same rule as for goods: an empty result clears the earlier videos, and the check
                // below decides the empty view.
                if (response.body().getData() != null && response.body().getData().size() > 0) {
                    mVideoDetails.clear();
                    mVideoDetails.addAll(videoDetails);
                } else {
                    mVideoDetails.clear();
                    emptyView.setVisibility(View.VISIBLE);
                    ToastUtils.showShort("未搜索到相关视频");
                }
                mSearchVideoAdapter.notifyDataSetChanged();
                if (mVideoDetails == null || mVideoDetails.size()==0){
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void onError(Response<LzyResponse<List<VideoDetail>>> response) {

            }
        });
    }

    @Override
    public void doBusiness() {

    }
}
