/*
 * Shows a paged list of comments for one goods id. Pull-down refresh reloads page 1 and pull-up
 * appends the next page. Both gestures set mPage and call goodsCommentList, whose callback clears
 * or extends the list shared with the adapter and marks loading complete when a page comes back
 * short. On failure the page counter is rolled back, and both indicators are stopped after every
 * request.
 */
package com.aldero.shop.app.activity.goods;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.BYActivity;
import com.aldero.shop.app.adapter.CommentAdapter;
import com.aldero.shop.app.bean.GoodsDiscuss;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.aldero.shop.app.http.Urls;
import com.aldero.shop.app.view.RecycleViewDivider;
import com.aldero.shop.app.widget.ToolBarView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

public class CommentActivity extends BYActivity {

    @BindView(R.id.tool_bar)
    ToolBarView toolBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_view)
    XRefreshView refreshView;

    CommentAdapter mCommentAdapter;
    /**
     * The same list instance is handed to the adapter, so changes show after notifyDataSetChanged;
     * the list is only cleared and appended to, never replaced.
     */
    private List<GoodsDiscuss> mGoodsDiscussDatas = new ArrayList<>();

    /**
     * Goods whose comments are loaded; it stays 0 if the launching bundle lacks parameter_one.
     */
    private int mClassifyGoodsID = 0;

    /**
     * Page number sent to the server, starting at 1; mSize is both the requested page size and the
     * threshold used to detect the last page.
     */
    private int mPage = 1;
    private int mSize = 10;

    public CommentActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_comment;
    }

    @Override
    public void initParam(Bundle parm) {
        mClassifyGoodsID = parm.getInt("parameter_one", 0);
    }

    @Override
    public void initData() {
        super.initData();


        toolBar.setTitleText("更多评论");
        toolBar.setImgBtnLeftIcon(R.mipmap.back_btn);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //线
        recyclerView.addItemDecoration(new RecycleViewDivider(
                this, 0, 1.0F, getResources().getColor(R.color.color_e8e8e8)));

        mCommentAdapter = new CommentAdapter(this, R.layout.item_goods_comment, mGoodsDiscussDatas);
        recyclerView.setAdapter(mCommentAdapter);

        // Pull-up loading is enabled but not automatic, so the user pulls and releases at the
        // bottom, and pulling stays possible after the list is marked complete.
        refreshView.setPinnedTime(1000);
        refreshView.setMoveForHorizontal(true);
        refreshView.setPullLoadEnable(true);
        refreshView.setAutoLoadMore(false);
        refreshView.enableReleaseToLoadMore(true);
        refreshView.enableRecyclerViewPullUp(true);
        refreshView.enablePullUpWhenLoadCompleted(true);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // Refresh restarts at page 1 and clears the complete flag, so load-more works
                // again after an earlier short page.
                mPage = 1;
                goodsCommentList();
                refreshView.setLoadComplete(false);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // Incremented before the request; onError undoes this so the failed page is
                // requested again on the next pull.
                mPage++;
                goodsCommentList();
            }
        });
        // Triggers the refresh listener, which loads page 1 when the screen opens.
        refreshView.startRefresh();

    }

    @Override
    public void doBusiness() {
        refreshView.startRefresh();
    }

    @OnClick({R.id.tool_left})
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tool_left:
                finish();
                break;
        }
    }

    /**
     * 查评论
     */
    public void goodsCommentList() {
        mParameter.clear();
        mParameter.put("goodsId", String.valueOf(mClassifyGoodsID));
        mParameter.put("page", String.valueOf(mPage));
        mParameter.put("size", String.valueOf(mSize));

        GetRequest<LzyResponse<List<GoodsDiscuss>>> request = OkGo.<LzyResponse<List<GoodsDiscuss>>>get(Urls.GOODS_DISCUSS)
                .tag(this)
                .params(mParameter);
        request.execute(new DialogCallback<LzyResponse<List<GoodsDiscuss>>>(this, false) {
            @Override
            public void onSuccess(Response<LzyResponse<List<GoodsDiscuss>>> response) {
                super.onSuccess(response);
                // Page 1 replaces the list contents, and later pages append to them.
                if (mPage == 1) {
                    mGoodsDiscussDatas.clear();
                }
                // Example with mSize 10: a page of 10 items is appended and more can still load; 7
                // items are appended, and the next check marks the list complete; an empty or null
                // page appends nothing and is marked complete.
                if (response.body().getData() != null && response.body().getData().size() > 0) {
                    mGoodsDiscussDatas.addAll(response.body().getData());
                } else {
                    // refreshView is checked because the response can arrive after unbind has
                    // nulled the view fields.
                    if (refreshView != null) {
                        refreshView.setLoadComplete(true);
                    }
                }
                if (response.body().getData() == null || response.body().getData().size() < mSize){
                    if (refreshView != null) {
                        refreshView.setLoadComplete(true);
                    }
                }
                mCommentAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response<LzyResponse<List<GoodsDiscuss>>> response) {
                // Only pages after the first are rolled back, so a failed refresh stays at page 1;
                // the list is left unchanged.
                if (mPage > 1) {
                    mPage--;
                }
            }

            @Override
            public void onFinish() {
                // Runs after success and error alike, so both indicators stop whichever gesture
                // started the request.
                super.onFinish();
                if (refreshView != null) {
                    refreshView.stopRefresh();
                    refreshView.stopLoadMore();
                }
            }
        });
    }
}
