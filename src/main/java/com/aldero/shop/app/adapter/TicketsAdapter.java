/*
 * Shows a list of tickets in a RecyclerView, one item_tickets row per ticket. onCreateViewHolder
 * inflates a row and MViewHolder fills its TextView fields through ButterKnife. onBindViewHolder
 * then writes the name, number, address, status label and date range of the ticket at that
 * position. The list is kept as passed in, not copied, so later changes to it appear once the
 * adapter is notified.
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
import com.aldero.shop.app.bean.Ticket;
import com.aldero.shop.app.utils.Utils;

import java.util.List;

public class TicketsAdapter extends RecyclerView.Adapter<TicketsAdapter.MViewHolder> {

    private Context context;
    /**
     * Both getItemCount and onBindViewHolder read this list directly, so it must not be null.
     */
    private List<Ticket> mTicketList;

    public TicketsAdapter(Context context, List<Ticket> ticketList) {
        this.context = context;
        this.mTicketList = ticketList;
    }

    @NonNull
    @Override
    public TicketsAdapter.MViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing false for attachToRoot lets the RecyclerView attach the row itself while still
        // using the parent's layout parameters.
        return new MViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_tickets, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TicketsAdapter.MViewHolder holder, int position) {
        Ticket ticket = mTicketList.get(position);
        holder.tvActTitle.setText(ticket.getName());
        holder.tvTicketNum.setText(ticket.getNumber());
        holder.tvActAddress.setText(ticket.getAddress());
        // Status 0 shows unused, 1 shows used and 2 shows expired. Any other value leaves the
        // status text unchanged, so a reused row keeps the label of the ticket it showed before.
        if (ticket.getStatus() == 0) {
            holder.tvTicketStatus.setText("未使用");
        } else if (ticket.getStatus() == 1) {
            holder.tvTicketStatus.setText("已使用");
        } else if (ticket.getStatus() == 2) {
            holder.tvTicketStatus.setText("已过期");
        }
        // The time cell reads begin~end, with both ends formatted by Utils.formatTimeYMD.
        holder.tvActTime.setText(Utils.formatTimeYMD(ticket.getBegin_time()) + "~"
                + Utils.formatTimeYMD(ticket.getEnd_time()));
    }

    @Override
    public int getItemCount() {
        return mTicketList.size();
    }

    class MViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvActTitle)
        TextView tvActTitle;
        @BindView(R.id.tvTicketNum)
        TextView tvTicketNum;
        @BindView(R.id.tvActAddress)
        TextView tvActAddress;
        @BindView(R.id.tvActTime)
        TextView tvActTime;
        @BindView(R.id.tvTicketStatus)
        TextView tvTicketStatus;

        public MViewHolder(View view) {
            super(view);
            // Fills the @BindView fields above through TicketsAdapter$MViewHolder_ViewBinding,
            // matching each field to its view id.
            ButterKnife.bind(this, view);
        }
    }

}
