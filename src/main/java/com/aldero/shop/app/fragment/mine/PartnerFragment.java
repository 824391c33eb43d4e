/*
 * Shows a paged, pull-to-refresh list of partners whose kind comes from the "position" argument,
 * sent to the server as "type". doBusiness starts a refresh. The refresh listener resets the page
 * and load-more raises it, and both call getPartnerList. getPartnerList fills mPartnerDatas, the
 * list the adapter reads: the first page replaces its contents and later pages append. A page
 * shorter than PAGE_SIZE ends paging, and each response's total row count is posted on EventBus
 * together with the type. onFinish stops both spinners and shows or hides the empty view.
 */
package com.aldero.shop.app.fragment.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.andview.refreshview.XRefreshView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.adapter.PartnerAdapter;
import com.aldero.shop.app.bean.NumEvent;
import com.aldero.shop.app.bean.Partner;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.aldero.shop.app.fragment.BYFragment;
import com.aldero.shop.app.http.Urls;
import com.aldero.shop.app.utils.Constant;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PartnerFragment extends BYFragment {
    /**
     * The page to request next. Refresh resets it to PAGE_INDEX_START, load more raises it before
     * the request, and a failed request puts it back to the last loaded page so a retry asks for
     * the same page.
     */
    private int mPage = Constant.PAGE_INDEX_START;
    /** The last page that loaded; one before PAGE_INDEX_START until a page loads. */
    private int mLoadedPage = Constant.PAGE_INDEX_START - 1;
    private PartnerAdapter mPartnerAdapter;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_view)
    XRefreshView refreshView;
    /**
     * The adapter holds this same list object, so it is only cleared and appended, never
     * reassigned; reassigning it would leave the adapter showing a stale list.
     */
    private List<Partner> mPartnerDatas = new ArrayList<>();

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_partner);
    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mPartnerAdapter = new PartnerAdapter(getActivity(), mPartnerDatas);
        recyclerView.setAdapter(mPartnerAdapter);
        // 刷新事件
        refreshView.setPullRefreshEnable(true);
        refreshView.setPullLoadEnable(true);
        // The empty view gets its own image and notice text here, then stays hidden until a
        // response shows there are no partners.
        refreshView.setEmptyView(R.layout.layout_empty_view);
        View emptyView = refreshView.getEmptyView();
        ImageView imgEmpty = (ImageView) emptyView.findViewById(R.id.imgEmpty);
        TextView tvEmptyNotice = (TextView) emptyView.findViewById(R.id.tvEmptyNotice);
        imgEmpty.setBackgroundResource(R.mipmap.empty_partner);
        tvEmptyNotice.setText("亲，什么情况？您一个创客都没有。\n我不想说什么了");
        refreshView.enableEmptyView(false);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // Going back to the first page makes onSuccess clear the list before adding the
                // new rows.
                mPage = Constant.PAGE_INDEX_START;
                getPartnerList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // Raised before the request; onError falls back to mLoadedPage if this page fails.
                mPage++;
                getPartnerList();
            }
        });
    }


    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness() {
        // startRefresh shows the pull-down state and runs the listener's onRefresh, which makes
        // the first request.
        refreshView.startRefresh();
    }

    public void getPartnerList() {
        // mParameter is a shared map, so it is cleared first to drop entries left by earlier
        // requests.
        mParameter.clear();
        // The fragment must have arguments set, or getArguments returns null; a missing "position"
        // sends type 0.
        int type = getArguments().getInt("position", 0);
        mParameter.put("type", type + "");
        mParameter.put("page", String.valueOf(mPage));
        mParameter.put("size", String.valueOf(Constant.PAGE_SIZE));
        OkGo
                .<LzyResponse<List<Partner>>>get(Urls.MY_PARTNER)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse<List<Partner>>>(getActivity(), false) {

                    @Override
                    public void onSuccess(Response<LzyResponse<List<Partner>>> response) {
                        super.onSuccess(response);
                        // Recorded before the list changes so a later failed load-more can return
                        // to this page.
                        mLoadedPage = mPage;
                        if (mPage == Constant.PAGE_INDEX_START) {
                            mPartnerDatas.clear();
                        }
                        if (response.body() != null && response.body().getData() != null && response.body().getData().size() > 0) {
                            // For example, with a page size of 10, a page of 7 rows turns
                            // load-more off while a full page of 10 leaves it on.
                            refreshView.setLoadComplete(response.body().getData().size() < Constant.PAGE_SIZE);
                            mPartnerDatas.addAll(response.body().getData());
                        } else {
                            // A missing or empty page also ends paging, whether it is the first
                            // page or a later one.
                            refreshView.setLoadComplete(true);
                        }
                        mPartnerAdapter.notifyDataSetChanged();
                        if (mPartnerDatas == null || mPartnerDatas.size() == 0) {
                            refreshView.enableEmptyView(true);
                        } else {
                            refreshView.enableEmptyView(false);
                        }
                        if (response.body() != null) {
                            // Posted even when the page is empty, so subscribers to NumEvent get
                            // the server total for this type after every successful load.
                            EventBus.getDefault().post(new NumEvent(response.body().getTotalrow(), type));
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<Partner>>> response) {
                        // Example: page 2 is loaded, load-more raises mPage to 3, and the request
                        // fails; mPage goes back to 2, so the next load-more asks for 3 again.
                        mPage = mLoadedPage;
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after success and after failure, so a failed first load
                        // still shows the empty view when nothing is listed.
                        if (mPartnerDatas.size() > 0) {
                            refreshView.enableEmptyView(false);
                        } else {
                            refreshView.enableEmptyView(true);
                        }
                        // The binding's unbind sets refreshView to null, so a response that
                        // arrives after that skips the spinner calls.
                        if (null != refreshView) {
                            refreshView.stopRefresh();
                            refreshView.stopLoadMore();
                        }
                    }
                });
    }


}
