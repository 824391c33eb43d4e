/*
 * Shows one row for each chat conversation, with an avatar, a display name, a digest of the last
 * message with emoji spans, and that message's timestamp. Avatar and digest come from EaseUI
 * helpers. The name comes from the chat room manager when the conversation id matches a room with
 * a name, and otherwise it is the id itself. The conversation list is stored by reference and read
 * on each bind.
 */
package com.aldero.shop.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aldero.shop.app.R;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.util.DateUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;
import java.util.List;

public class MsgPrivateAdapter extends RecyclerView.Adapter<MsgPrivateAdapter.MViewHolder> {
    private Context context;
    private List<EMConversation> conversationList;

    public MsgPrivateAdapter(Context context, List<EMConversation> conversationList) {
        this.context = context;
        this.conversationList = conversationList;
    }

    @NonNull
    @Override
    public MViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MViewHolder(LayoutInflater.from(context).inflate(R.layout.item_msg_private, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MViewHolder holder, int i) {
        EMConversation emConversation = conversationList.get(i);
        // The conversation id serves as the username for the avatar lookup and as the chat room id
        // further down.
        String username = emConversation.conversationId();
        EaseUserUtils.setUserAvatar(context, username, holder.imgHeader);
        // message content
        EMMessage lastMessage = emConversation.getLastMessage();
        // getMessageDigest turns the last message into preview text, and getSmiledText turns emoji
        // codes into image spans, which SPANNABLE keeps. Each conversation needs a last message,
        // because it is read here and again for the time without a null check.
        holder.tvCommentReplyContent.setText(EaseSmileUtils.getSmiledText(context, EaseCommonUtils.getMessageDigest(lastMessage, (context))), TextView.BufferType.SPANNABLE);
        // A null room or an empty room name falls back to showing the raw conversation id.
        EMChatRoom chatRoom = EMClient.getInstance().chatroomManager().getChatRoom(username);
        if (chatRoom != null && !TextUtils.isEmpty(chatRoom.getName())) {
            holder.tvUserName.setText(chatRoom.getName());
        } else {
            holder.tvUserName.setText(username);
        }
        // The last message's millisecond send time is wrapped in a Date and formatted by the chat
        // SDK's DateUtils.
        holder.tvTime.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));

    }

    @Override
    public int getItemCount() {
        return conversationList.size();
    }

    class MViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgHeader)
        CircleImageView imgHeader;
        @BindView(R.id.tvUserName)
        TextView tvUserName;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvCommentReplyContent)
        TextView tvCommentReplyContent;
        @BindView(R.id.viewBottomLine)
        View viewBottomLine;

        public MViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
