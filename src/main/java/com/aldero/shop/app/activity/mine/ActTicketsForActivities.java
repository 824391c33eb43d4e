/*
 * Lists the user's activity tickets in a pull-to-refresh list with no paging. doBusiness starts a
 * refresh, and the refresh listener calls getMyTicket. A successful response replaces the contents
 * of mTicketList in place and notifies the adapter. The empty view is then toggled by the list
 * size. onFinish stops the refresh animation whether the request succeeded or failed.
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
import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.BYActivity;
import com.aldero.shop.app.adapter.TicketsAdapter;
import com.aldero.shop.app.bean.Ticket;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.aldero.shop.app.http.Urls;
import com.aldero.shop.app.widget.ToolBarView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class ActTicketsForActivities extends BYActivity {


    @BindView(R.id.tool_bar)
    ToolBarView toolBar;
    @BindView(R.id.refresh_view)
    XRefreshView refreshView;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.empty_view)
    LinearLayout emptyView;

    /**
     * The adapter is built with this same list object and is only told to refresh, so updates must
     * modify the list in place rather than assign a new one.
     */
    private List<Ticket> mTicketList;

    @Override
    public int bindLayout() {
        return R.layout.act_tickets_for_activities;
    }

    @Override
    public void initView() {
        super.initView();
        toolBar.setTitleText("活动门票");
        toolBar.setImgBtnLeftIcon(R.mipmap.back_btn);
        toolBar.setOnLeftBtnClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        refreshView.setPullRefreshEnable(true);
        // Load-more is off, which is why onLoadMore below does nothing.
        refreshView.setPullLoadEnable(false);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                getMyTicket();
            }

            @Override
            public void onLoadMore(boolean isSilence) {

            }
        });


        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mTicketList = new ArrayList<>();
        TicketsAdapter adapter = new TicketsAdapter(this, mTicketList);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void doBusiness() {
        super.doBusiness();
        // The first load goes through the refresh view, so the pull indicator shows and its
        // onRefresh listener issues the request.
        refreshView.startRefresh();
    }

    //Ticket 获取列表
    private void getMyTicket() {
        OkGo.<LzyResponse<List<Ticket>>>get(Urls.PERSON_GET_MY_TICKET)
                .tag(this)
                .execute(new DialogCallback<LzyResponse<List<Ticket>>>(this, false) {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<Ticket>>> response) {
                        // A null body or null data leaves the current items untouched.
                        if (response.body() != null && response.body().getData() != null) {
                            mTicketList.clear();
                            mTicketList.addAll(response.body().getData());
                        } else {
                            // This visibility is only provisional, because the size check below
                            // sets it again.
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        recyclerView.getAdapter().notifyDataSetChanged();
                        // The final state depends only on the list size. Three tickets hide the
                        // view with INVISIBLE, which still keeps its space, and zero tickets show
                        // it. Older items kept after a null response also hide it.
                        if (mTicketList != null && mTicketList.size() != 0)
                            emptyView.setVisibility(View.INVISIBLE);
                        else
                            emptyView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<Ticket>>> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The null check covers a request that finishes after the bindings have
                        // been cleared.
                        if (refreshView != null) {
                            refreshView.stopRefresh();
                            refreshView.stopLoadMore();
                        }
                    }
                });
    }

    /**
     * Binds the annotated view fields against this activity's window once super.onCreate has
     * returned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
