/*
 * Shows a list of system messages in a RecyclerView, one row per SysMessage, putting its title and
 * content into two text views. Rows are inflated from item_msg_system_msg, and the holder binds
 * their views through ButterKnife. The list is held by reference, so a caller that changes it must
 * notify the adapter.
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

import com.aldero.shop.app.R;
import com.aldero.shop.app.bean.SysMessage;

import java.util.List;

public class MsgSystemMsgAdapter extends RecyclerView.Adapter<MsgSystemMsgAdapter.MViewHolder> {
    private Context context;
    private List<SysMessage> sysMessageList;

    public MsgSystemMsgAdapter(Context context,List<SysMessage> sysMessageList){
        this.context = context;
        this.sysMessageList = sysMessageList;
    }

    @NonNull
    @Override
    public MViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving RecyclerView to attach it.
        return new MViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_msg_system_msg,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull MViewHolder holder, int position) {
        // The position lies in 0..size-1 of the list as last reported by getItemCount.
        SysMessage sysMessage = sysMessageList.get(position);
        holder.tvMsgTitle.setText(sysMessage.getTitle());
        holder.tvUserNameAction.setText(sysMessage.getContent());
    }

    @Override
    public int getItemCount() {
        return sysMessageList.size();
    }

    class MViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tvMsgTitle)
        TextView tvMsgTitle;
        @BindView(R.id.tvUserNameAction)
        TextView tvUserNameAction;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.viewBottomLine)
        View viewBottomLine;

        public MViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
