/*
 * Shows the user's followed accounts as a paged list with pull-to-refresh, load-more and per-row
 * unfollow. Gestures on the refresh view set pageIndex and call getMyFollow. Its callback clears
 * mFollowList on the first page, appends each page and toggles the empty view. The adapter reports
 * row taps and delete taps back to the activity. A tap opens VideoUserInfoActivity, and a delete
 * calls delMyFollow, which removes the row only after the server replies with success. Both
 * requests reuse the shared mParameter map, so each one clears it before filling it.
 */
package com.aldero.shop.app.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.blankj.utilcode.util.ToastUtils;
import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.BYActivity;
import com.aldero.shop.app.activity.video.VideoUserInfoActivity;
import com.aldero.shop.app.adapter.FollowAdapter;
import com.aldero.shop.app.bean.FollowBean;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.aldero.shop.app.http.Urls;
import com.aldero.shop.app.listener.OnItemAction2ClickListener;
import com.aldero.shop.app.utils.Constant;
import com.aldero.shop.app.widget.ToolBarView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class ActFollow extends BYActivity {

    @BindView(R.id.tool_bar)
    ToolBarView toolBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_view)
    XRefreshView refreshView;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    /**
     * The adapter is built around this same list instance, so it is changed in place and never
     * reassigned after initView; each change is followed by a notify call on the adapter.
     */
    private List<FollowBean> mFollowList;
    /**
     * Page the next getMyFollow call asks for: reset on pull-down, incremented on pull-up, stepped
     * back when a request fails.
     */
    private int pageIndex = Constant.PAGE_INDEX_START;


    @Override
    public void initView() {
        super.initView();

        toolBar.setTitleText("我的关注");
        toolBar.setImgBtnLeftIcon(R.mipmap.back_btn);
        toolBar.setOnLeftBtnClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        refreshView.setPullRefreshEnable(true);
        refreshView.setPullLoadEnable(true);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Resetting to the start page makes onSuccess treat the reply as page one and
                // clear the old rows first.
                pageIndex = Constant.PAGE_INDEX_START;
                getMyFollow();
            }

            @Override
            public void onLoadMore(boolean isPullUp) {
                // Incremented before the request goes out; if it fails, onError steps it back so
                // the next pull-up asks for the same page again.
                pageIndex++;
                getMyFollow();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        mFollowList = new ArrayList<>();
        recyclerView.setAdapter(new FollowAdapter(this, mFollowList, new OnItemAction2ClickListener() {
            @Override
            public void onItemClicked(int position) {
                Bundle bundle = new Bundle();
                // The followed user's id goes to VideoUserInfoActivity as a string under
                // "parameter_one".
                bundle.putString("parameter_one", (mFollowList.get(position).getId() + ""));
                startActivity(VideoUserInfoActivity.class, bundle);
            }

            @Override
            public void onItemDelClicked(int position) {
                delMyFollow(position);
            }
        }));

        // startRefresh fires onRefresh, which makes the first load; initView sends no separate
        // first request.
        refreshView.startRefresh();
    }


    public void getMyFollow() {
        // mParameter is shared with delMyFollow, so it is cleared here to drop an "id" key left by
        // a delete.
        mParameter.clear();
        mParameter.put("page", String.valueOf(pageIndex));
        mParameter.put("size", String.valueOf(Constant.PAGE_SIZE));
        OkGo.<LzyResponse<List<FollowBean>>>get(Urls.PERSON_GET_MY_FOLLOW)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse<List<FollowBean>>>(this, false) {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<FollowBean>>> response) {
                        super.onSuccess(response);
                        // Only a reply for the start page replaces the list; every later page is
                        // appended.
                        if (pageIndex == Constant.PAGE_INDEX_START) {
                            mFollowList.clear();
                            recyclerView.getAdapter().notifyDataSetChanged();
                        }
                        if (response.body() != null && response.body().getData() != null && response.body().getData().size() > 0) {
                            // Example: if PAGE_SIZE were 10, a reply of 7 rows marks loading
                            // complete, while exactly 10 leaves load-more on, so the next pull may
                            // return nothing and take the else branch.
                            refreshView.setLoadComplete(response.body().getData().size() < Constant.PAGE_SIZE);
                            mFollowList.addAll(response.body().getData());
                            recyclerView.getAdapter().notifyDataSetChanged();
                        } else {
                            if (refreshView != null) {
                                refreshView.setLoadComplete(true);
                            }
                        }
                        // The empty view follows the whole list, not this reply, so an empty later
                        // page keeps the earlier rows on screen.
                        if (mFollowList == null || mFollowList.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<FollowBean>>> response) {
                        super.onError(response);
                        // The index never drops below the start page, so a failed refresh leaves
                        // it at the start.
                        if (pageIndex > Constant.PAGE_INDEX_START) pageIndex--;
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Both indicators are stopped whichever gesture started the request,
                        // because onFinish runs after both success and error.
                        if (refreshView != null) {
                            refreshView.stopRefresh();
                            refreshView.stopLoadMore();
                        }
                    }
                });
    }

    /**
     * position is the adapter index at the moment of the tap; that row is removed only after the
     * server confirms the unfollow.
     */
    public void delMyFollow(final int position) {
        mParameter.clear();
        mParameter.put("id", String.valueOf(mFollowList.get(position).getId()));
        OkGo.<LzyResponse<String>>post(Urls.PERSON_DEL_MY_FOLLOW)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse<String>>(this, true) {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        super.onSuccess(response);
                        ToastUtils.showShort("取消关注成功");
                        mFollowList.remove(position);
                        // The same index is used for the list removal and for the adapter notice,
                        // so the adapter animates the matching row.
                        recyclerView.getAdapter().notifyItemRemoved(position);
                        // The empty view is only ever shown here, since a removal cannot make an
                        // empty list non-empty.
                        if (mFollowList == null || mFollowList.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<String>> response) {
                        super.onError(response);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind fills the @BindView fields through ActFollow_ViewBinding; until it runs
        // those fields are null.
        ButterKnife.bind(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.act_only_list;
    }
}
