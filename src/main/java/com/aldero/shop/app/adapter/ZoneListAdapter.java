/*
 * Shows zones as a list of buttons and marks the current zone as selected. A tap on any other zone
 * reports the row's position to the OnItemClickListener, while a tap on the current zone does
 * nothing. setCurrentZone only stores the new zone, so the caller must notify the adapter to move
 * the selection mark.
 */
package com.aldero.shop.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldero.shop.app.R;
import com.aldero.shop.app.bean.Zone;
import com.aldero.shop.app.listener.OnItemClickListener;

import java.util.List;

public class ZoneListAdapter extends RecyclerView.Adapter<ZoneListAdapter.MViewHolder> {

    private Context context;
    private List<Zone> mZoneList;
    /**
     * May be null, and then no button is selected and every tap is reported.
     */
    private Zone currentZone;
    private OnItemClickListener onItemClickListener;


    public ZoneListAdapter(Context context, List<Zone> zoneList,
                           Zone currentZone, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.mZoneList = zoneList;
        this.currentZone = currentZone;
        this.onItemClickListener = onItemClickListener;
    }


    public void setCurrentZone(Zone currentZone) {
        // Does not redraw anything; call a notify method afterwards so the selected state is
        // rebound.
        this.currentZone = currentZone;
    }


    @NonNull
    @Override
    public MViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_zone, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MViewHolder holder, int position) {
        Zone zone = mZoneList.get(holder.getAdapterPosition());
        // Selection is decided by id, so a different Zone object with the same id still counts as
        // current.
        holder.btnZoneStr.setSelected(currentZone != null && zone.getId() == currentZone.getId());
        holder.btnZoneStr.setText(zone.getName());
        holder.btnZoneStr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The comparison reads currentZone at tap time, so after setCurrentZone a tap
                // follows the new zone even before the rows are rebound.
                if (currentZone != null && zone.getId() == currentZone.getId()) {
                    return;
                }
                if (onItemClickListener != null) {
                    // The position is read at tap time instead of being captured at bind time, so
                    // it stays correct after items move. It can be RecyclerView.NO_POSITION (-1)
                    // while the row is being removed.
                    onItemClickListener.onItemClicked(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mZoneList.size();
    }

    class MViewHolder extends RecyclerView.ViewHolder {

        private TextView btnZoneStr;

        public MViewHolder(View view) {
            super(view);
            // The view is looked up once per holder and reused for every zone bound to it.
            btnZoneStr = view.findViewById(R.id.btnZoneStr);
        }
    }

}
