/*
 * Partial-shadow popup from the XPopup library that lists goods categories. onCreate fills a
 * RecyclerView with a RankCategoryAdapter over the list passed to the constructor and adds a
 * header on top. The header, built in getHeadView, holds a single-row horizontal list of the same
 * categories plus a "more" label. Both adapters are built over the same LinkedList, and every tap
 * only shows a toast. The list must be non-null by onCreate, because the header reads its size.
 */
package com.aldero.shop.app.weight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.aldero.shop.app.R;
import com.aldero.shop.app.adapters.RankCategoryAdapter;
import com.aldero.shop.app.adapters.decoration.SpecLayoutManager;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.mivemex.base.entity.GoodCategoryClassify;

import java.util.LinkedList;

public class OptionalClassifyPop extends PartShadowPopupView {

    private Context mContext;
    private RecyclerView recyclerView;
    /**
     * Stored as given and handed to both the main adapter and the header adapter.
     */
    private LinkedList<GoodCategoryClassify> data;
    private RankCategoryAdapter rankCategoryAdapter;

    public OptionalClassifyPop(@NonNull Context context, LinkedList<GoodCategoryClassify> data) {
        super(context);
        this.mContext = context;
        this.data = data;
    }

    @Override
    protected int getImplLayoutId() {
        // Layout that XPopup inflates for the popup content. onCreate then looks up its views.
        return R.layout.custom_optional_classify_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Assigned before getHeadView runs, because the header is inflated with this RecyclerView
        // as its parent.
        recyclerView = findViewById(R.id.tv_custom_optional_pop_info);
        SpecLayoutManager specLayoutManager = new SpecLayoutManager();
        specLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(specLayoutManager);
        rankCategoryAdapter = new RankCategoryAdapter(data);
        rankCategoryAdapter.setHeaderView(getHeadView());
        //点击事件
        rankCategoryAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Looks up the tapped position in data and toasts its string form.
                ToastUtils.showShort("" + String.valueOf(OptionalClassifyPop.this.data.get(position)));
            }
        });

        recyclerView.setAdapter(rankCategoryAdapter);
    }

    private View getHeadView() {
        // Inflating with the parent and attachToRoot false gives the header layout params suited
        // to the RecyclerView without adding it. The adapter attaches it instead.
        View view = LayoutInflater.from(mContext).inflate(R.layout.rank_goods_head_classify_layout, recyclerView, false);
        //分类
        RecyclerView rcvRanksClassifyNames = view.findViewById(R.id.rcv_ranks_classify_names);
        // One row laid out horizontally. Vertical scrolling is switched off so the strip does not
        // take vertical gestures inside the outer list.
        rcvRanksClassifyNames.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        //更多
        ColorTextView tvRankClassifyGoodsMore = view.findViewById(R.id.tv_rank_classify_goods_more);
        // "More" appears only with three or more categories: 2 items hide it, 3 show it.
        tvRankClassifyGoodsMore.setVisibility(data.size() <= 2 ? View.GONE : View.VISIBLE);
        RankCategoryAdapter ranAdapter = new RankCategoryAdapter(data);
        //点击事件
        ranAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                //更改选中项
                ranAdapter.setSelectIndex(position);
                ToastUtils.showShort(String.valueOf(data.get(position).getId()));
            }
        });

        rcvRanksClassifyNames.setAdapter(ranAdapter);

        tvRankClassifyGoodsMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShort("more");
            }
        });
        return view;
    }


}
