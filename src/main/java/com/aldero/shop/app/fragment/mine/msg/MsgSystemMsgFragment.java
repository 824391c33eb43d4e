/*
 * Shows the user's system messages by plugging the message endpoint, the SysMessage type and a
 * MsgSystemMsgAdapter into the shared paged list; loading, paging and the empty view are left to
 * MsgPagedListFragment.
 */
package com.aldero.shop.app.fragment.mine.msg;

import android.support.v7.widget.RecyclerView;

import com.aldero.shop.app.adapter.MsgSystemMsgAdapter;
import com.aldero.shop.app.bean.SysMessage;
import com.aldero.shop.app.http.Urls;

import java.util.List;

/**
 * 系统消息：分页拉取 person/getMyMessage
 */
public class MsgSystemMsgFragment extends MsgPagedListFragment<SysMessage> {

    @Override
    protected String listUrl() {
        return Urls.PERSON_MY_MESSAGE;
    }

    @Override
    protected Class<SysMessage> itemClass() {
        return SysMessage.class;
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter(List<SysMessage> items) {
        return new MsgSystemMsgAdapter(getActivity(), items);
    }
}
