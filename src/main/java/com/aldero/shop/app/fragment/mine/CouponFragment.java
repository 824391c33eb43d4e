/*
 * Shows one tab of the user's coupons. The tab index from the fragment arguments picks both the
 * status sent to the coupon endpoint and whether the rules link is shown. initView sets up a
 * pull-to-refresh view whose refresh callback calls getCouponList, attaches an adapter built over
 * mCouponList, and then starts a refresh at once. Each successful response replaces the list
 * contents, notifies the adapter and shows or hides the empty view. onFinish ends the refresh
 * spinner whether the request succeeded or failed.
 */
package com.aldero.shop.app.fragment.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.andview.refreshview.XRefreshView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.ActWebView;
import com.aldero.shop.app.adapter.CouponAdapter;
import com.aldero.shop.app.bean.Coupon;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.aldero.shop.app.fragment.BYFragment;
import com.aldero.shop.app.http.Urls;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 优惠券页面
 * @Package com.aldero.shop.app.fragment.mine
 */
public class CouponFragment extends BYFragment {
    /**
     * Tab index read from the "position" argument. Only 0 shows btnCouponRule and sends its own
     * number as the status; every other value hides the link and asks for status "2".
     */
    private int currentCouponType;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_view)
    XRefreshView refreshView;

    @BindView(R.id.btnCouponRule)
    TextView btnCouponRule;

    @BindView(R.id.empty_view)
    LinearLayout emptyView;

    /**
     * List handed to CouponAdapter. getCouponList refills this same object with clear and addAll
     * instead of replacing it, then notifies the adapter.
     */
    private List<Coupon> mCouponList;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        // Requires arguments that contain "position", because getArguments() is used without a
        // null check. It is read before the layout is set, so initView can rely on it.
        currentCouponType = getArguments().getInt("position");
        setContentView(R.layout.fragment_coupon);
    }

    @Override
    protected void initView() {
        super.initView();
        if (currentCouponType == 0) {
            btnCouponRule.setVisibility(View.VISIBLE);
        } else {
            btnCouponRule.setVisibility(View.GONE);
        }
        // Only pull-down refresh is enabled, so the whole list comes from a single request and
        // onLoadMore below is left empty.
        refreshView.setPullRefreshEnable(true);
        refreshView.setPullLoadEnable(false);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                getCouponList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {

            }
        });
        mCouponList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new CouponAdapter(getActivity(), mCouponList, currentCouponType));
        // Started only after the adapter is attached, since the success handler calls
        // recyclerView.getAdapter() to notify it.
        refreshView.startRefresh();
        // Html.fromHtml turns the <u> tag into underlined text, so the label reads as a link.
        btnCouponRule.setText(Html.fromHtml("<u>获取及使用说明</u>"));
        btnCouponRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //获取及使用说明
                ActWebView.gotoWebViewAct(getActivity(), Urls.URL_COUPON_RULE, "获取及使用说明");
            }
        });
    }

    /**
     * 获取优惠券列表
     */
    private void getCouponList() {
        mParameter.clear();
        // Status example: tab 0 sends "0", while tabs 1 and 2 both send "2".
        mParameter.put("status", currentCouponType == 0 ? String.valueOf(currentCouponType) : "2");
        // Tagging the request with this fragment lets OkGo cancel it by tag.
        OkGo.<LzyResponse<List<Coupon>>>get(Urls.PERSON_MY_COUPON)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse<List<Coupon>>>(getActivity(), false) {

                    @Override
                    public void onSuccess(Response<LzyResponse<List<Coupon>>> response) {
                        super.onSuccess(response);
                        // A null or empty result clears mCouponList. The check below then sets the
                        // empty view from what the list holds.
                        if (response.body() != null && response.body().getData() != null && response.body().getData().size() > 0) {
                            mCouponList.clear();
                            mCouponList.addAll(response.body().getData());
                        } else {
                            mCouponList.clear();
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        recyclerView.getAdapter().notifyDataSetChanged();
                        if (mCouponList == null || mCouponList.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<Coupon>>> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // unbind in the view binding sets refreshView to null, so a response that
                        // arrives after the views are released skips the spinner calls instead of
                        // throwing.
                        if (refreshView != null) {
                            refreshView.stopRefresh();
                            refreshView.stopLoadMore();
                        }
                    }
                });
    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * Nothing is loaded here; the first load is started from initView.
     */
    @Override
    public void doBusiness() {

    }

}
