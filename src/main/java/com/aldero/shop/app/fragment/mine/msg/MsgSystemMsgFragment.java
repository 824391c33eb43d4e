package com.aldero.shop.app.fragment.mine.msg;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.adapter.MsgSystemMsgAdapter;
import com.aldero.shop.app.bean.SysMessage;
import com.aldero.shop.app.fragment.BYFragment;
import com.aldero.shop.app.http.Urls;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.aldero.shop.app.utils.Constant;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息：分页拉取 person/getMyMessage
 */
public class MsgSystemMsgFragment extends BYFragment {
    private XRefreshView refreshView;
    private View emptyView;
    private MsgSystemMsgAdapter mAdapter;
    private final List<SysMessage> mSysMessages = new ArrayList<>();
    private int pageIndex = Constant.PAGE_INDEX_START;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.frag_msg_list);
    }

    @Override
    protected void initView() {
        super.initView();
        refreshView = mContentView.findViewById(R.id.refresh_view);
        RecyclerView recyclerView = mContentView.findViewById(R.id.recycler_view);
        emptyView = mContentView.findViewById(R.id.tvMsgEmpty);
        mAdapter = new MsgSystemMsgAdapter(getActivity(), mSysMessages);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        refreshView.setPullRefreshEnable(true);
        refreshView.setPullLoadEnable(true);
        refreshView.setAutoRefresh(true);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                pageIndex = Constant.PAGE_INDEX_START;
                getMyMessage();
                refreshView.setLoadComplete(false);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                pageIndex++;
                getMyMessage();
            }
        });
    }

    /**
     * 获取系统消息
     */
    private void getMyMessage() {
        mParameter.clear();
        mParameter.put("page", String.valueOf(pageIndex));
        mParameter.put("size", String.valueOf(Constant.PAGE_SIZE));
        OkGo.<LzyResponse<List<SysMessage>>>get(Urls.PERSON_MY_MESSAGE)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse<List<SysMessage>>>(getActivity(), false) {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<SysMessage>>> response) {
                        super.onSuccess(response);
                        if (pageIndex == Constant.PAGE_INDEX_START) {
                            mSysMessages.clear();
                        }
                        if (response.body() != null && response.body().getData() != null && response.body().getData().size() > 0) {
                            mSysMessages.addAll(response.body().getData());
                        } else if (refreshView != null) {
                            refreshView.setLoadComplete(true);
                        }
                        mAdapter.notifyDataSetChanged();
                        if (emptyView != null) {
                            emptyView.setVisibility(mSysMessages.isEmpty() ? View.VISIBLE : View.GONE);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<SysMessage>>> response) {
                        super.onError(response);
                        if (pageIndex > Constant.PAGE_INDEX_START) {
                            pageIndex--;
                        }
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
}
