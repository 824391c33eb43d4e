/*
 * Outer adapter for the help page. Each entity becomes a section whose title is set and whose
 * nested RecyclerView gets a fresh child adapter on every bind: a question list or a category
 * grid, depending on the row's view type. The nested view's layout manager, and the divider for
 * question sections, are added only when missing, so a recycled section reuses them. This adapter
 * registers itself as the item click listener of every child adapter it creates, so taps in nested
 * lists reach onItemClick, which only logs.
 */
package com.aldero.shop.app.adapters.my;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.aldero.shop.app.R;
import com.aldero.shop.app.adapters.decoration.RecycleViewDecoration;
import com.mivemex.base.entity.HelpCenterEntity;
import com.mivemex.base.entity.HelpQuestion;
import com.mivemex.base.entity.HelpQuestionClassify;

import java.util.List;

/**
 * Help page with two row types. Type HELP_CENTER_ITEM_VIEW_QUESTION holds a vertical list of
 * questions and type HELP_CENTER_ITEM_VIEW_QUESTION_TYPE a two-column grid of question
 * categories. This adapter also receives clicks from both nested lists.
 */
public class HelpCenterAdapter extends BaseMultiItemQuickAdapter<HelpCenterEntity, BaseViewHolder> implements OnItemClickListener, OnItemChildClickListener {
    /**
     * Holds only the grid manager created most recently. Code elsewhere in the class cannot use it
     * to reach a particular section's grid.
     */
    private GridLayoutManager goodsLayout;
    private static final String TAG = "ShopRcvAdapter";

    /**
     * Each view type is paired with its own layout. Both layouts must contain
     * item_rcv_comment_title and item_rcv_comments, because both branches of convert look up those
     * ids.
     */
    public HelpCenterAdapter(List<HelpCenterEntity> data) {
        super(data);
        addItemType(HelpCenterEntity.HELP_CENTER_ITEM_VIEW_QUESTION_TYPE,R.layout.item_title_rcv_comment);
        addItemType(HelpCenterEntity.HELP_CENTER_ITEM_VIEW_QUESTION,R.layout.item_card_title_rcv_comment);
    }

    /**
     * Only logs the view and position. Within this file no child adapter is given this object as a
     * child-click listener.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        LogUtils.d("onItemChildClick----" + view + "=====" + position);
    }

    /**
     * Receives taps from both the question list and the category grid. The position is relative to
     * the nested list that was tapped, not to this outer adapter.
     */
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        LogUtils.d("onItemClick----" + view + "=====" + position);
    }

    @Override
    protected void convert(BaseViewHolder helper, HelpCenterEntity item) {
        // There is no default branch, so a row whose type is neither of the two binds nothing.
        switch (helper.getItemViewType()){
            case HelpCenterEntity.HELP_CENTER_ITEM_VIEW_QUESTION:
                TextView titleView = helper.getView(R.id.item_rcv_comment_title);
                titleView.setText(item.getTitle());
                // The nested list is reused along with its holder. Its manager and decoration
                // persist across binds, but its adapter does not.
                RecyclerView rcvList = helper.getView(R.id.item_rcv_comments);
                rcvList.setHasFixedSize(true);
                // A RecyclerView keeps its layout manager, so creating one only when none is set
                // avoids replacing it on each rebind.
                if (rcvList.getLayoutManager() == null) {
                    LinearLayoutManager manager = new LinearLayoutManager(getContext());
                    rcvList.setLayoutManager(manager);
                }
                // rebinding a recycled holder must not stack another divider
                if (rcvList.getItemDecorationCount() == 0) {
                    rcvList.addItemDecoration(new RecycleViewDecoration(getContext(), 0, 1, 10, getContext().getResources().getColor(R.color.color_ececec)));
                }
                List<HelpQuestion> questions = item.getQuestions();
                // A new child adapter is built on every bind, so the nested list always reflects
                // the current entity's questions rather than a previous item's.
                HelpCenterQuestionAdapter adapter = new HelpCenterQuestionAdapter(questions);
                rcvList.setAdapter(adapter);
                // Registering this outer adapter is what routes question taps to onItemClick
                // above.
                adapter.setOnItemClickListener(this);
                break;
            case HelpCenterEntity.HELP_CENTER_ITEM_VIEW_QUESTION_TYPE:
                TextView goodsTitle = helper.getView(R.id.item_rcv_comment_title);
                goodsTitle.setText(item.getTitle());
                RecyclerView rcvGoods = helper.getView(R.id.item_rcv_comments);
                rcvGoods.setHasFixedSize(true);
                // Same guard as in the question branch: a recycled category section keeps its
                // two-column grid instead of getting a new manager.
                if (rcvGoods.getLayoutManager()==null){
                    // goodsLayout keeps the grid manager created most recently. With several category
                    // rows it refers to the last one created.
                    goodsLayout = new GridLayoutManager(getContext(), 2);
                    rcvGoods.setLayoutManager(goodsLayout);
                }
                List<HelpQuestionClassify> classifies = item.getClassifies();
                HelpCenterQuestionTypeAdapter typeAdapter = new HelpCenterQuestionTypeAdapter(classifies);
                // The listener is set before the adapter is attached here, while the question
                // branch does it after. Either order registers the same listener.
                typeAdapter.setOnItemClickListener(this);
                rcvGoods.setAdapter(typeAdapter);
        }
    }


}
