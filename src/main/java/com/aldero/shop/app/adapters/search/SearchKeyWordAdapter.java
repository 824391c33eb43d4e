/*
 * Lists history search keywords by name and caps the visible rows at ten.
 */
package com.aldero.shop.app.adapters.search;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.aldero.shop.app.R;
import com.mivemex.base.entity.HistoryKeyWord;

public class SearchKeyWordAdapter extends BaseQuickAdapter<HistoryKeyWord,BaseViewHolder> {


    public SearchKeyWordAdapter(){
        // Starts with no data; rows arrive later through the adapter's data methods.
        super(R.layout.item_search_keyword_layout,null);
    }


    @Override
    protected void convert(BaseViewHolder helper, HistoryKeyWord item) {
        TextView textView = helper.getView(R.id.tv_search_keyword_name);
        textView.setText(item.getName());
    }

    @Override
    protected int getDefItemCount() {
        // With 15 keywords stored, only the first 10 are shown.
        if (getData().size() > 10){
            return 10;
        }
        return super.getDefItemCount();
    }
}
