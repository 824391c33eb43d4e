/*
 * Lists DiscussMessage entries as comment and reply rows. Each row has an avatar loaded through
 * Glide, the content, a time with seconds, and a two-part heading whose word order depends on the
 * message type. Tapping a row passes its current adapter position to OnReplyListener, and the
 * caller looks the message up in the same list it supplied.
 */
package com.aldero.shop.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.aldero.shop.app.R;
import com.aldero.shop.app.bean.DiscussMessage;
import com.aldero.shop.app.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MsgCommentReplyAdapter extends RecyclerView.Adapter<MsgCommentReplyAdapter.MViewHolder> {
    private Context context;
    private List<DiscussMessage> discussMessageList;
    private OnReplyListener onReplyListener;

    public MsgCommentReplyAdapter(Context context, List<DiscussMessage> discussMessageList, OnReplyListener onReplyListener) {
        this.context = context;
        this.discussMessageList = discussMessageList;
        this.onReplyListener = onReplyListener;
    }

    @NonNull
    @Override
    public MViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MViewHolder(LayoutInflater.from(context).inflate(R.layout.item_msg_comment_reply, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MViewHolder holder, int i) {
        DiscussMessage discussMessage = discussMessageList.get(i);
        // Glide loads the head URL asynchronously into the circular image view, with the request
        // scoped to the adapter's context.
        Glide.with(context).load(discussMessage.getUserHead()).into(holder.imgHeader);
        holder.tvCommentReplyContent.setText(discussMessage.getContent());
        // Uses the second-precision time formatter, unlike the minute-level one in the balance
        // list.
        holder.tvTime.setText(Utils.formatTimeYMDHms(discussMessage.getCreateTime()));

        // Types 0 and 3 put a fixed phrase first and the other user's name second, while types 1
        // and 2 put the name first and a phrase second. Any type other than 0, 1 or 2, such as 5,
        // falls into the last branch.
        if (discussMessage.getType() == 0) {
            holder.tvUserName.setText("你评论了");
            holder.tvUserNameAction.setText(discussMessage.getUserName());
        } else if (discussMessage.getType() == 1) {
            holder.tvUserName.setText(discussMessage.getUserName());
            holder.tvUserNameAction.setText(String.valueOf("评论了您的作品"));
        } else if (discussMessage.getType() == 2) {
            holder.tvUserName.setText(discussMessage.getUserName());
            holder.tvUserNameAction.setText(String.valueOf("回复了您"));
        } else {
            holder.tvUserName.setText("您回复了");
            holder.tvUserNameAction.setText(discussMessage.getUserName());
        }

        // A new listener is set on every bind, and the position is read only when the row is
        // clicked.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onReplyListener != null) {
                    onReplyListener.onReply(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return discussMessageList.size();
    }

    class MViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgHeader)
        CircleImageView imgHeader;
        @BindView(R.id.tvUserName)
        TextView tvUserName;
        @BindView(R.id.tvUserNameAction)
        TextView tvUserNameAction;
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

    /**
     * Receives the tapped row's adapter position, which can be RecyclerView.NO_POSITION if the row
     * is being removed.
     */
    public interface OnReplyListener {
        void onReply(int position);
    }
}
