/*
 * Generic base for the message-centre lists. A subclass names the endpoint, the item class and an
 * adapter built on the shared mItems list, and this class drives XRefreshView and OkGo. Pull-down
 * and load-more both go through loadPage, which sends page and size, converts the reply into an
 * LzyResponse of a list of the item class, and either replaces or appends mItems. pageIndex is the
 * only paging state: it is reset on refresh, advanced before a load-more and stepped back when
 * that load fails.
 */
package com.aldero.shop.app.fragment.mine.msg;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.fragment.BYFragment;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.callback.JsonConvert;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.aldero.shop.app.utils.Constant;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心的分页列表：下拉刷新从第一页重新拉取，上拉加载下一页（page/size），空列表时显示空视图
 */
public abstract class MsgPagedListFragment<T> extends BYFragment {
    protected XRefreshView refreshView;
    protected RecyclerView recyclerView;
    private View emptyView;
    protected RecyclerView.Adapter<?> mAdapter;
    /**
     * Handed to createAdapter once in initView and only ever changed in place, so subclasses can
     * read items by adapter position.
     */
    protected final List<T> mItems = new ArrayList<>();
    private int pageIndex = Constant.PAGE_INDEX_START;

    /** 列表接口地址 */
    protected abstract String listUrl();

    /** 列表项类型 */
    protected abstract Class<T> itemClass();

    protected abstract RecyclerView.Adapter<?> createAdapter(List<T> items);

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.frag_msg_list);
    }

    @Override
    protected void initView() {
        super.initView();
        refreshView = mContentView.findViewById(R.id.refresh_view);
        recyclerView = mContentView.findViewById(R.id.recycler_view);
        emptyView = mContentView.findViewById(R.id.tvMsgEmpty);
        mAdapter = createAdapter(mItems);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        refreshView.setPullRefreshEnable(true);
        refreshView.setPullLoadEnable(true);
        // Starts a refresh as soon as the view is ready, which loads the first page without any
        // user action.
        refreshView.setAutoRefresh(true);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                pageIndex = Constant.PAGE_INDEX_START;
                loadPage();
                // Re-enables load-more in case an earlier empty page marked the list complete.
                refreshView.setLoadComplete(false);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Advanced before the request; onError undoes it if the page fails.
                pageIndex++;
                loadPage();
            }
        });
    }

    private void loadPage() {
        mParameter.clear();
        mParameter.put("page", String.valueOf(pageIndex));
        mParameter.put("size", String.valueOf(Constant.PAGE_SIZE));
        // Type erasure leaves T unknown at run time, so the full type is built from itemClass().
        // For SysMessage it is LzyResponse<List<SysMessage>>, which lets Gson create real items
        // instead of generic maps.
        final Type type = TypeToken.getParameterized(LzyResponse.class,
                TypeToken.getParameterized(List.class, itemClass()).getType()).getType();
        OkGo.<LzyResponse<List<T>>>get(listUrl())
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse<List<T>>>(getActivity(), false) {
                    @Override
                    public LzyResponse<List<T>> convertResponse(okhttp3.Response response) throws Throwable {
                        // Parses with the explicitly built type from above.
                        return new JsonConvert<LzyResponse<List<T>>>(type).convertResponse(response);
                    }

                    @Override
                    public void onSuccess(Response<LzyResponse<List<T>>> response) {
                        super.onSuccess(response);
                        // Checks the current pageIndex: the first page replaces the list, and any
                        // later page appends to it.
                        if (pageIndex == Constant.PAGE_INDEX_START) {
                            mItems.clear();
                        }
                        // A missing or empty page marks loading complete. This also happens for an
                        // empty first page, and the empty view then shows.
                        if (response.body() != null && response.body().getData() != null && response.body().getData().size() > 0) {
                            mItems.addAll(response.body().getData());
                        } else if (refreshView != null) {
                            refreshView.setLoadComplete(true);
                        }
                        mAdapter.notifyDataSetChanged();
                        if (emptyView != null) {
                            emptyView.setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<T>>> response) {
                        super.onError(response);
                        // Steps back one page so the next load-more asks for the failed page
                        // again; for example, a failed page 3 leaves pageIndex at 2. The first
                        // page is never stepped below.
                        if (pageIndex > Constant.PAGE_INDEX_START) {
                            pageIndex--;
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (refreshView != null) {
                            // Both indicators are stopped on success and failure alike, whichever
                            // gesture started the load.
                            refreshView.stopRefresh();
                            refreshView.stopLoadMore();
                        }
                    }
                });
    }
}
