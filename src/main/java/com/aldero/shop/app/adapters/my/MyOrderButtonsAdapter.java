/*
 * Binds an order's action buttons into a row of labelled text views. Style is chosen per position.
 * In list mode only the last button is highlighted, while in details mode every button is. The
 * chosen font colour and background are written into the OrderActionButton and then read back to
 * style the view. The outer order position given at construction is attached as each button's tag.
 */
package com.aldero.shop.app.adapters.my;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.aldero.shop.app.R;
import com.mivemex.base.entity.OrderActionButton;

import java.util.List;

public class MyOrderButtonsAdapter extends BaseQuickAdapter<OrderActionButton, BaseViewHolder> {

    /**
     * Only the position constructor sets this. With the details constructor it stays 0 and is
     * still written as the tag of every button.
     */
    private int position;

    /**
     * Public and non-final, so callers can switch mode after construction. It only takes effect on
     * the next bind.
     */
    public boolean isDetails = false;

    public MyOrderButtonsAdapter(List<OrderActionButton> data, int position) {
        super(R.layout.item_my_order_button, data);
        this.position = position;
    }

    public MyOrderButtonsAdapter(List<OrderActionButton> data, boolean isDetails) {
        super(R.layout.item_my_order_button, data);
        this.isDetails = isDetails;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderActionButton item) {
        // Example: with three buttons in list mode, positions 0 and 1 get grey text and a grey
        // background, while position 2, the last one, gets white text on the lianxikefu
        // background.
        int layoutPosition = helper.getLayoutPosition();
        if (!isDetails) {
            if (layoutPosition == getData().size() - 1) {
                item.setFontColor(R.color.color_ffffff);
                item.setBgDrawable(getContext().getResources().getDrawable(R.drawable.lianxikefu));
            } else {
                item.setFontColor(R.color.color_c6c4c4);
                item.setBgDrawable(getContext().getResources().getDrawable(R.drawable.item_order_button_c6c4c4_bg));
            }
        } else {
            item.setFontColor(R.color.color_ffffff);
            item.setBgDrawable(getContext().getResources().getDrawable(R.drawable.lianxikefu));
        }

        TextView tvOrdeActionButton = helper.getView(R.id.tvOrdeActionButton);
        // The tag lets a click handler on the button find which outer order row it belongs to.
        tvOrdeActionButton.setTag(position);
        tvOrdeActionButton.setTextColor(getContext().getResources().getColor(item.getFontColor()));
        tvOrdeActionButton.setBackground(item.getBgDrawable());
        tvOrdeActionButton.setText(item.getTitle());
    }
}
