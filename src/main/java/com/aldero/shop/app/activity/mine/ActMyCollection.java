/*
 * Shows the user's collected goods as a two-column paged grid, opening goods details on tap. The
 * refresh view's listener sets pageIndex and calls getMyCollect, whose handlers fill
 * mClassifyGoods, the list the adapter shares, and toggle a separate empty view. initView makes no
 * request itself; the first page comes from the refresh view's auto refresh.
 */
package com.aldero.shop.app.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.chad.library.adapter.base.v2.BaseQuickAdapter;
import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.BYActivity;
import com.aldero.shop.app.activity.goods.GoodsDetailActivity;
import com.aldero.shop.app.adapter.GoodsListAdapter;
import com.aldero.shop.app.bean.ClassifyGoods;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.aldero.shop.app.http.Urls;
import com.aldero.shop.app.utils.Constant;
import com.aldero.shop.app.view.GridDivider;
import com.aldero.shop.app.widget.ToolBarView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 */
public class ActMyCollection extends BYActivity implements BaseQuickAdapter.OnItemClickListener {
    private GoodsListAdapter mGoodsListAdapter;
    /**
     * A refresh resets it, a load-more increments it before the request, and a failed load-more
     * steps it back.
     */
    private int pageIndex = Constant.PAGE_INDEX_START;
    /**
     * The adapter keeps this same list, so it is changed in place and never reassigned.
     */
    private List<ClassifyGoods> mClassifyGoods = new ArrayList<>();

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_view)
    XRefreshView refreshView;
    @BindView(R.id.tool_bar)
    ToolBarView toolBar;
    /**
     * An empty-state view from this layout, toggled by the success handler instead of the refresh
     * view's own empty view.
     */
    @BindView(R.id.empty_view)
    LinearLayout emptyView;

    @Override
    public void initView() {
        super.initView();
        toolBar.setTitleText("我的收藏");
        toolBar.setImgBtnLeftIcon(R.mipmap.back_btn);
        toolBar.setOnLeftBtnClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The adapter is built on mClassifyGoods so that item positions index this list.
        mGoodsListAdapter = new GoodsListAdapter(this, mClassifyGoods, false);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.addItemDecoration(new GridDivider(this, 20, getResources().getColor(R.color.white)));
        mGoodsListAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mGoodsListAdapter);
        refreshView.setPullRefreshEnable(true);
        refreshView.setPullLoadEnable(true);
        // The first load comes from this auto refresh reaching onRefresh, since nothing else in
        // this activity starts getMyCollect.
        refreshView.setAutoRefresh(true);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            // setLoadComplete(false) runs right after the request is sent, not after it returns,
            // and re-enables load-more after an earlier page had ended the list.
            @Override
            public void onRefresh(boolean isPullDown) {
                //refresh data here
                pageIndex = Constant.PAGE_INDEX_START;
                getMyCollect();
                refreshView.setLoadComplete(false);
            }

            // The page number is advanced before the request; onError steps it back on failure.
            @Override
            public void onLoadMore(boolean isPullUp) {
                //load more data here
                pageIndex++;
                getMyCollect();
            }
        });
    }

    /**
     * @param adapter
     * @param view
     * @param position 打开商品详情
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Sends only the id of the goods at the tapped position, taken from the same list the
        // adapter shows.
        Bundle bundle = new Bundle();
        bundle.putSerializable("parameter_one", mClassifyGoods.get(position).getId());
        startActivity(GoodsDetailActivity.class, bundle);
    }

    /**
     * @方法描述 获取收藏
     */
    public void getMyCollect() {
        // The shared parameter map is cleared so keys from other requests in this activity are not
        // sent.
        mParameter.clear();
        mParameter.put("page", String.valueOf(pageIndex));
        mParameter.put("size", String.valueOf(Constant.PAGE_SIZE));

        OkGo.<LzyResponse<List<ClassifyGoods>>>get(Urls.PERSON_GET_MY_COLLECT)//
                .tag(this)
                .params(mParameter)//
                .execute(new DialogCallback<LzyResponse<List<ClassifyGoods>>>(this, false) {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<ClassifyGoods>>> response) {
                        super.onSuccess(response);
                        // The list is cleared only on a successful first-page response, so a
                        // failed refresh keeps the old rows.
                        if (pageIndex == Constant.PAGE_INDEX_START) {
                            mClassifyGoods.clear();
                        }
                        // Unlike the money list, a short page does not end paging here; only an
                        // empty or missing page does. With a page size of 10 and 25 items, page
                        // three returns 5 rows, load-more stays on, and the next load returns
                        // nothing and ends it.
                        if (response.body() != null && response.body().getData() != null && response.body().getData().size() > 0) {
                            mClassifyGoods.addAll(response.body().getData());
                        } else {
                            refreshView.setLoadComplete(true);
                        }
                        // Notified on every success, so a cleared first page with no data also
                        // empties the grid.
                        mGoodsListAdapter.notifyDataSetChanged();
                        //emptyview
                        if (mClassifyGoods != null && mClassifyGoods.size() != 0) {
                            // INVISIBLE hides the empty view but keeps the space it takes in the
                            // layout.
                            emptyView.setVisibility(View.INVISIBLE);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onError(Response<LzyResponse<List<ClassifyGoods>>> response) {
                        super.onError(response);
                        // Undoes a failed load-more so the same page is asked for again next time;
                        // a failed refresh stays on the start page.
                        if (pageIndex > Constant.PAGE_INDEX_START) {
                            pageIndex--;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Runs after both success and error and stops both indicators, whichever
                        // one started the request.
                        super.onFinish();
                        if (refreshView != null) {
                            refreshView.stopRefresh();
                            refreshView.stopLoadMore();
                        }
                    }
                });
    }

    @Override
    public int bindLayout() {
        return R.layout.act_my_collection;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind runs once super.onCreate returns, assigning the annotated view fields
        // from this activity's views.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
