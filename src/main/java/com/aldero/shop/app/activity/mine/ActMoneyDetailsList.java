/*
 * Shows a paged list of money detail records, and an int extra "request_code" picks the title,
 * whether the remarks line shows, the endpoint and the adapter mode. initView wires the toolbar,
 * empty view, pull listener and adapter, then starts a refresh; the listener sets pageIndex and
 * calls getData. getData sends request_code 1 to myCurrencyDetail and every other code to
 * myMoneyDetail. Both handlers write into moneyDetailsList, which the adapter shares: a first-page
 * response replaces its rows and later pages append. Tapping a row opens ActMoneyDetails with that
 * record and a flag for currency mode.
 */
package com.aldero.shop.app.activity.mine;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.andview.refreshview.XRefreshView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.BYActivity;
import com.aldero.shop.app.adapter.MoneyDetailsListAdapter;
import com.aldero.shop.app.bean.MoneyDetails;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.aldero.shop.app.http.Urls;
import com.aldero.shop.app.listener.OnItemClickListener;
import com.aldero.shop.app.utils.Constant;
import com.aldero.shop.app.widget.ToolBarView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 收益清单
 */
public class ActMoneyDetailsList extends BYActivity {

    @BindView(R.id.tool_bar)
    ToolBarView toolBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_view)
    XRefreshView refreshView;
    @BindView(R.id.tvRemarks)
    TextView tvRemarks;

    /**
     * Page number sent as "page". A refresh resets it, a load-more increments it before the
     * request, and a failed request steps it back but never below the start value.
     */
    private int pageIndex = Constant.PAGE_INDEX_START;
    private MoneyDetailsListAdapter hisIncomeDetailsAdapter;
    /**
     * The same list instance is handed to the adapter, so rows change only through clear/addAll
     * followed by notifyDataSetChanged; assigning a new list here would leave the adapter showing
     * the old one.
     */
    private List<MoneyDetails> moneyDetailsList;

    /**
     * Screen mode from the launching intent. It stays 0 when there are no extras, which gives the
     * "明细" title, hidden remarks and the money endpoint with status 0.
     */
    private int request_code;

    @Override
    public void initView() {
        super.initView();
        // getInt returns 0 when the key is absent, so a bundle without "request_code" behaves like
        // no extras at all.
        if (getIntent().getExtras() != null) {
            request_code = getIntent().getExtras().getInt("request_code");
        }

        toolBar.setImgBtnLeftIcon(R.mipmap.back_btn);
        toolBar.setOnLeftBtnClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The empty view is configured here but kept disabled until a response shows the list is
        // really empty, so it does not appear before the first page loads.
        refreshView.setEmptyView(R.layout.layout_empty_view);
        View emptyView = refreshView.getEmptyView();
        ImageView imgEmpty = emptyView.findViewById(R.id.imgEmpty);
        TextView tvEmptyNotice = emptyView.findViewById(R.id.tvEmptyNotice);
        imgEmpty.setBackgroundResource(R.mipmap.ic_endorsement_earnings);
        tvEmptyNotice.setText("亲，咋们ACME创客最高收益已经有月入10万了\n您还在干瞪眼");
        refreshView.enableEmptyView(false);
        // Codes 2 and 3 only differ in title; every other value, including 1, gets the plain title
        // with the remarks line removed from the layout.
        if (request_code == 2) {
            toolBar.setTitleText("我的收益清单");
            tvRemarks.setVisibility(View.VISIBLE);
        } else if (request_code == 3) {
            toolBar.setTitleText("代言收益");
            tvRemarks.setVisibility(View.VISIBLE);
        } else {
            toolBar.setTitleText("明细");
            tvRemarks.setVisibility(View.GONE);
        }

        refreshView.setPullRefreshEnable(true);
        refreshView.setPullLoadEnable(true);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            // Pull-down always restarts from the first page; the previous rows stay until the
            // success handler clears them.
            @Override
            public void onRefresh(boolean isPullDown) {
                //refresh data here
                pageIndex = Constant.PAGE_INDEX_START;
                getData();
            }

            // The page number is advanced before the request so the request asks for the next
            // page; onError undoes this if the request fails.
            @Override
            public void onLoadMore(boolean isPullUp) {
                //load more data here
                pageIndex++;
                getData();
            }
        });

        moneyDetailsList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets both the raw code and a currency flag derived from it, and the click
        // listener indexes moneyDetailsList, the same list the adapter displays, so a position
        // maps to the tapped record.
        hisIncomeDetailsAdapter = new MoneyDetailsListAdapter(this, request_code, request_code == 1, moneyDetailsList, new OnItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                Bundle bundle = new Bundle();
                // The cast needs each MoneyDetails instance to be Parcelable; otherwise it throws
                // at runtime when a row is tapped.
                bundle.putParcelable("parameter_one", (Parcelable) moneyDetailsList.get(position));
                bundle.putBoolean("parameter_two", request_code == 1);
                startActivity(ActMoneyDetails.class, bundle);
            }
        });
        recyclerView.setAdapter(hisIncomeDetailsAdapter);
        // The first page is requested through the refresh path rather than by calling getData
        // directly, so the reset of pageIndex and the refresh indicator come with it.
        refreshView.startRefresh();


    }

    /**
     * request_code 为 1 时请求 currency 明细，其余请求 money 明细
     */
    private void getData() {
        if (request_code == 1) {
            myCurrencyDetail();
        } else {
            myMoneyDetail();
        }
    }

    /**
     * mParameter is a map shared with the rest of the activity, so it is cleared first to keep
     * keys from an earlier request out of this one; the mode code goes to the server as "status".
     */
    private void myMoneyDetail() {
        mParameter.clear();
        mParameter.put("page", String.valueOf(pageIndex));
        mParameter.put("size", String.valueOf(Constant.PAGE_SIZE));
        //request_code 作为 status 传给接口
        mParameter.put("status", String.valueOf(request_code));
        OkGo.<LzyResponse<List<MoneyDetails>>>get(Urls.PERSON_MY_MONEY_DETAIL)
                .tag(this)//
                .params(mParameter)//
                .execute(new DialogCallback<LzyResponse<List<MoneyDetails>>>(this, false) {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<MoneyDetails>>> response) {
                        super.onSuccess(response);
                        // Clearing happens only on a successful first-page response, so a failed
                        // refresh keeps the rows already shown.
                        if (pageIndex == Constant.PAGE_INDEX_START) {
                            moneyDetailsList.clear();
                        }
                        if (response.body() != null && response.body().getData() != null && response.body().getData().size() > 0) {
                            // A page shorter than PAGE_SIZE ends paging: with a size of 10, a page
                            // of 7 rows disables further load-more, while a full page of 10 leaves
                            // it on. An empty or missing body also ends paging in the else branch.
                            refreshView.setLoadComplete(response.body().getData().size() < Constant.PAGE_SIZE);
                            moneyDetailsList.addAll(response.body().getData());
                            hisIncomeDetailsAdapter.notifyDataSetChanged();
                        } else {
                            if (refreshView != null) {
                                refreshView.setLoadComplete(true);
                            }
                        }
                        // The empty view follows the total row count, not the last page, so an
                        // empty later page does not hide earlier rows behind it.
                        if (refreshView != null) {
                            if (moneyDetailsList.size() == 0) {
                                refreshView.enableEmptyView(true);
                            } else {
                                refreshView.enableEmptyView(false);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<MoneyDetails>>> response) {
                        super.onError(response);
                        if (pageIndex > Constant.PAGE_INDEX_START) pageIndex--;
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (refreshView != null) {
                            refreshView.stopRefresh();
                            refreshView.stopLoadMore();
                        }
                    }
                });
    }

    /**
     * Same flow and list handling as myMoneyDetail, but it calls the currency endpoint and sends
     * no "status" parameter.
     */
    private void myCurrencyDetail() {
        mParameter.clear();
        mParameter.put("page", String.valueOf(pageIndex));
        mParameter.put("size", String.valueOf(Constant.PAGE_SIZE));
        OkGo.<LzyResponse<List<MoneyDetails>>>get(Urls.PERSON_MY_CURRENCY_DETAIL)
                .tag(this)//
                .params(mParameter)//
                .execute(new DialogCallback<LzyResponse<List<MoneyDetails>>>(this, false) {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<MoneyDetails>>> response) {
                        super.onSuccess(response);
                        if (pageIndex == Constant.PAGE_INDEX_START) {
                            moneyDetailsList.clear();
                        }
                        if (response.body() != null && response.body().getData() != null && response.body().getData().size() > 0) {
                            refreshView.setLoadComplete(response.body().getData().size() < Constant.PAGE_SIZE);
                            moneyDetailsList.addAll(response.body().getData());
                            hisIncomeDetailsAdapter.notifyDataSetChanged();
                        } else {
                            if (refreshView != null) {
                                refreshView.setLoadComplete(true);
                            }
                        }
                        if (refreshView != null) {
                            if (moneyDetailsList.size() == 0) {
                                refreshView.enableEmptyView(true);
                            } else {
                                refreshView.enableEmptyView(false);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<MoneyDetails>>> response) {
                        super.onError(response);
                        if (pageIndex > Constant.PAGE_INDEX_START) pageIndex--;
                    }

                    @Override
                    public void onFinish() {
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
        // The layout must contain the four ids bound to this activity's fields, or binding fails.
        return R.layout.act_kd_details;
    }
}
