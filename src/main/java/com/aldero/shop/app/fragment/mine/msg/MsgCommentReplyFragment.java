/*
 * Specialises the paged message list for the user's own comments. The base class loads and pages
 * the items; this class supplies only the endpoint, the item type and an adapter that reports
 * reply taps back through onReply. A tap opens an edit dialog, its text is posted as a reply, and
 * the list is then refreshed from the first page.
 */
package com.aldero.shop.app.fragment.mine.msg;

import android.support.v7.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.aldero.shop.app.adapter.MsgCommentReplyAdapter;
import com.aldero.shop.app.bean.DiscussMessage;
import com.aldero.shop.app.http.Urls;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.aldero.shop.app.view.DialogOnlyEdit;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * 我的评论/回复：分页拉取 person/getMyDiscuss，点击一条弹出回复框，提交到 person/addDiscuss
 */
public class MsgCommentReplyFragment extends MsgPagedListFragment<DiscussMessage> implements MsgCommentReplyAdapter.OnReplyListener {

    @Override
    protected String listUrl() {
        return Urls.PERSON_MY_DISCUSS;
    }

    @Override
    protected Class<DiscussMessage> itemClass() {
        return DiscussMessage.class;
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter(List<DiscussMessage> items) {
        return new MsgCommentReplyAdapter(getActivity(), items, this);
    }

    @Override
    public void onReply(int position) {
        // Ignores a position outside the current items, such as a tap that arrives after a reload
        // has shrunk the list.
        if (position < 0 || position >= mItems.size()) {
            return;
        }
        // Captured before the dialog opens, so the reply goes to this item even if the list
        // changes while the user is typing.
        final DiscussMessage discussMessage = mItems.get(position);
        new DialogOnlyEdit(getActivity(), new DialogOnlyEdit.EditContentListener() {
            @Override
            public void editContent(String content) {
                addDiscuss(discussMessage, content);
            }
        }).show();
    }

    /**
     * 回复评论
     */
    private void addDiscuss(DiscussMessage discussMessage, String content) {
        // mParameter is also used by the base class's page loads, so it is cleared before the
        // reply's fields are put in.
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
                            // Starts a pull-down refresh, which makes the base class reload from
                            // the first page.
                            refreshView.startRefresh();
                        }
                    }
                });
    }
}
