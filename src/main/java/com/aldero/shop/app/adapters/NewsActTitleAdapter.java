/*
 * Feeds a banner carousel with news title pages inflated from a layout. Each page shows the item's
 * type string in a ColorTextView and its title in a TextView. The holder finds both views once
 * when created, so onBindView only sets text.
 */
package com.aldero.shop.app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldero.shop.app.R;
import com.aldero.shop.app.weight.ColorTextView;
import com.mivemex.base.entity.NewsActTitle;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class NewsActTitleAdapter extends BannerAdapter<NewsActTitle, NewsActTitleAdapter.BannerViewHolder> {
    public NewsActTitleAdapter(List<NewsActTitle> data) {
        super(data);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the parent's layout params while leaving
        // attachment to the RecyclerView.
        return new BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_banns_news_title, parent, false));
    }

    @Override
    public void onBindView(BannerViewHolder holder, NewsActTitle data, int position, int size) {
        holder.tvNewsInfo.setText(data.getTitle());
        holder.type.setText(data.getTypeString());
    }

    /**
     * 自定义ViewHolder
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        ColorTextView type;
        TextView tvNewsInfo;

        public BannerViewHolder(View itemView) {
            super(itemView);
            // These casts depend on the layout declaring these ids with these view types; a
            // missing id leaves the field null and binding then fails.
            this.type = (ColorTextView) itemView.findViewById(R.id.tv_item_shop_news_title);
            this.tvNewsInfo = (TextView) itemView.findViewById(R.id.tv_item_shop_news_info);
        }
    }
}
