/*
 * Shows the chat conversations the Hyphenate client holds locally, as a list that is rebuilt each
 * time rather than paged. loadConversations refills one shared list from the client, filters it,
 * sorts it and notifies the adapter. It runs on every resume once the views exist and on each
 * pull-down. A tap on a row builds an IMData describing the current user and the other party and
 * opens ChatActivity with it.
 */
package com.aldero.shop.app.fragment.mine.msg;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.video.ChatActivity;
import com.aldero.shop.app.adapter.MsgPrivateAdapter;
import com.aldero.shop.app.bean.IMData;
import com.aldero.shop.app.bean.UserInfo;
import com.aldero.shop.app.fragment.BYFragment;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.utils.RamonSPUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 我的私信：本地环信会话列表（有消息的会话，最新在前），点击进入聊天
 */
public class ConversationListFragment extends BYFragment {
    private XRefreshView refreshView;
    private RecyclerView recyclerView;
    private View emptyView;
    private MsgPrivateAdapter mAdapter;
    /**
     * Passed to the adapter in initView and always refilled in place, never replaced, so the
     * adapter and the click handler index the same list.
     */
    private final List<EMConversation> mConversations = new ArrayList<>();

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
        mAdapter = new MsgPrivateAdapter(getActivity(), mConversations);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        // Each row gets its click listener when it is attached and loses it on detach; the
        // position is looked up at click time, so it stays correct after a reload.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(final View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = recyclerView.getChildAdapterPosition(v);
                        // getChildAdapterPosition returns -1 (NO_POSITION) for a row without a
                        // current adapter position, and the size check covers a list that a reload
                        // has shortened.
                        if (position >= 0 && position < mConversations.size()) {
                            openChat(mConversations.get(position).conversationId());
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                view.setOnClickListener(null);
            }
        });
        refreshView.setPullRefreshEnable(true);
        // Load-more is off because the whole list is read locally in one go.
        refreshView.setPullLoadEnable(false);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                loadConversations();
                // loadConversations finishes synchronously, so the refresh indicator can be
                // stopped right away.
                refreshView.stopRefresh();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null until initView has run; once it exists, every resume rereads the
        // conversations.
        if (mAdapter != null) {
            loadConversations();
        }
    }

    /**
     * 读取本地会话，去掉没有消息的会话，按最后一条消息时间倒序
     */
    private void loadConversations() {
        mConversations.clear();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            // Skipping conversations without a last message also keeps the comparator below from
            // meeting a null.
            if (conversation.getLastMessage() != null) {
                mConversations.add(conversation);
            }
        }
        Collections.sort(mConversations, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                // Arguments are swapped to put the newest first: last-message times 100 and 250
                // sort as 250, then 100.
                return Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime());
            }
        });
        mAdapter.notifyDataSetChanged();
        emptyView.setVisibility(mConversations.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void openChat(String conversationId) {
        IMData imData = new IMData();
        UserInfo userInfo = new UserInfo().readObject();
        // Sender fields are set only when a saved UserInfo exists. The sender id is the user id
        // prefixed with "user", so id 42 becomes "user42".
        if (userInfo != null) {
            imData.setFrom_id("user" + userInfo.getId());
            imData.setFrom_name(userInfo.getName());
            imData.setFrom_head(userInfo.getHead());
        }
        String nick = RamonSPUtils.getInstance().getNickByCId(conversationId);
        imData.setTo_id(conversationId);
        // Falls back to the raw conversation id when no nickname is stored for it.
        imData.setTo_name(TextUtils.isEmpty(nick) ? conversationId : nick);
        imData.setTo_head(RamonSPUtils.getInstance().getHeadByCId(conversationId));
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.putExtra("parameter_one", imData);
        startActivity(intent);
    }
}
