package com.aldero.shop.app.fragment.mine.msg;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.blankj.utilcode.util.ToastUtils;
import com.aldero.shop.app.R;
import com.aldero.shop.app.adapter.MsgCommentReplyAdapter;
import com.aldero.shop.app.bean.DiscussMessage;
import com.aldero.shop.app.fragment.BYFragment;
import com.aldero.shop.app.http.Urls;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.aldero.shop.app.utils.Constant;
import com.aldero.shop.app.view.DialogOnlyEdit;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评论/回复：分页拉取 person/getMyDiscuss，点击一条弹出回复框，提交到 person/addDiscuss
 */
public class MsgCommentReplyFragment extends BYFragment implements MsgCommentReplyAdapter.OnReplyListener {
    private XRefreshView refreshView;
    private RecyclerView recyclerView;
    private View emptyView;
    private MsgCommentReplyAdapter mAdapter;
    private final List<DiscussMessage> mDiscussMessages = new ArrayList<>();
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
        recyclerView = mContentView.findViewById(R.id.recycler_view);
        emptyView = mContentView.findViewById(R.id.tvMsgEmpty);
        mAdapter = new MsgCommentReplyAdapter(getActivity(), mDiscussMessages, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        refreshView.setPullRefreshEnable(true);
        refreshView.setPullLoadEnable(true);
        refreshView.setAutoRefresh(true);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                pageIndex = Constant.PAGE_INDEX_START;
                getMyDiscuss();
                refreshView.setLoadComplete(false);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                pageIndex++;
                getMyDiscuss();
            }
        });
    }

    @Override
    public void onReply(int position) {
        if (position < 0 || position >= mDiscussMessages.size()) {
            return;
        }
        final DiscussMessage discussMessage = mDiscussMessages.get(position);
        new DialogOnlyEdit(getActivity(), new DialogOnlyEdit.EditContentListener() {
            @Override
            public void editContent(String content) {
                addDiscuss(discussMessage, content);
            }
        }).show();
    }

    /**
     * 获取我的评论/回复
     */
    private void getMyDiscuss() {
        mParameter.clear();
        mParameter.put("page", String.valueOf(pageIndex));
        mParameter.put("size", String.valueOf(Constant.PAGE_SIZE));
        OkGo.<LzyResponse<List<DiscussMessage>>>get(Urls.PERSON_MY_DISCUSS)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse<List<DiscussMessage>>>(getActivity(), false) {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<DiscussMessage>>> response) {
                        super.onSuccess(response);
                        if (pageIndex == Constant.PAGE_INDEX_START) {
                            mDiscussMessages.clear();
                        }
                        if (response.body() != null && response.body().getData() != null && response.body().getData().size() > 0) {
                            mDiscussMessages.addAll(response.body().getData());
                        } else if (refreshView != null) {
                            refreshView.setLoadComplete(true);
                        }
                        mAdapter.notifyDataSetChanged();
                        if (emptyView != null) {
                            emptyView.setVisibility(mDiscussMessages.isEmpty() ? View.VISIBLE : View.GONE);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<DiscussMessage>>> response) {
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

    /**
     * 回复评论
     */
    private void addDiscuss(DiscussMessage discussMessage, String content) {
        mParameter.clear();
        mParameter.put("id", String.valueOf(discussMessage.getId()));
        mParameter.put("content", content);
        OkGo.<LzyResponse<Object>>post(Urls.PERSON_ADD_DISCUSS)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse<Object>>(getActivity(), true) {
                    @Override
                    public void onSuccess(Response<LzyResponse<Object>> response) {
                        super.onSuccess(response);
                        ToastUtils.showShort("回复成功");
                        if (refreshView != null) {
                            refreshView.startRefresh();
                        }
                    }
                });
    }
}
