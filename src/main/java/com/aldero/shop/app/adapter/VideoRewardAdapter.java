/*
 * Lists reward amounts given as strings and highlights one by its position. setSelectItem moves
 * the highlight and redraws every row, and convert chooses the highlighted or plain style by
 * comparing each row's position with the stored selection.
 */
package com.aldero.shop.app.adapter;

import android.content.Context;
import android.widget.TextView;

import com.aldero.shop.app.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class VideoRewardAdapter extends CommonAdapter<String> {

    /**
     * Starts at the first item. A value outside the list's range leaves no row highlighted.
     */
    private int mSelect = 0;   //选中项

    public VideoRewardAdapter(Context mContext, int layoutId, List<String> list) {
        super(mContext, layoutId, list);
        this.mContext = mContext;
    }

    @Override
    protected void convert(ViewHolder holder, String s, int position) {
        // The amount string is shown with the unit text appended.
        holder.setText(R.id.name, s + "小蝌蚪");
        TextView textView = holder.getView(R.id.name);
        // Both branches set the background and the text colour, so a reused row drops the style of
        // the row it showed before.
        if (mSelect == position) {
            holder.itemView.setBackgroundResource(R.drawable.btn_brown_selector_one);
            textView.setTextColor(mContext.getResources().getColor(R.color.color_ffd014));
        } else {
            holder.itemView.setBackgroundResource(R.drawable.gray_line_light_bg);
            textView.setTextColor(mContext.getResources().getColor(R.color.color_898989));
        }
    }

    public void setSelectItem(int select) {
        mSelect = select;
        // A full refresh is needed because both the old and the new selected rows must be redrawn.
        notifyDataSetChanged();
    }

}
