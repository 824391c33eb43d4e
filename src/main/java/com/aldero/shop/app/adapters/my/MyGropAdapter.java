/*
 * Binds payment accounts into rows, each with its icon and name. An unbound account shows a bind
 * prompt, and a bound one shows a checkbox that is ticked only when its adapter position equals
 * the stored selectIndex. setSelectIndex changes that index and rebinds all rows, so at most one
 * bound row appears ticked.
 */
package com.aldero.shop.app.adapters.my;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.aldero.shop.app.R;
import com.mivemex.base.entity.MyPayAccount;

import java.util.List;

public class MyGropAdapter extends BaseQuickAdapter<MyPayAccount, BaseViewHolder> {
    /**
     * -1 matches no position, so nothing is ticked until setSelectIndex is called.
     */
    private int selectIndex = -1;

    public MyGropAdapter(List<MyPayAccount> data) {
        super(R.layout.item_my_balance_withdraw, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyPayAccount item) {
        int adapterPosition = helper.getAdapterPosition();
        TextView tvItemWithdrawTitle = helper.getView(R.id.tv_item_withdraw_title);
        // setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to its
        // minimum size first. Without them the icon would have no size.
        Drawable drawable = getContext().getDrawable(item.getResIcon());
        int w = drawable.getMinimumWidth();
        int h = drawable.getMinimumHeight();
        drawable.setBounds(0, 0, w, h);
        tvItemWithdrawTitle.setCompoundDrawables(drawable, null, null, null);
        tvItemWithdrawTitle.setText(item.getAccountName());
        TextView tvToBind = helper.getView(R.id.tv_item_withdraw_toBind);
        CheckBox ckItemWithdrawSelect = helper.getView(R.id.ck_item_withdraw_select);
        // Only bound accounts can appear selected. If selectIndex points at an unbound row, no
        // checkbox is ticked.
        if (!item.isBind()) {
            tvToBind.setVisibility(View.VISIBLE);
            ckItemWithdrawSelect.setVisibility(View.GONE);
        } else {
            tvToBind.setVisibility(View.GONE);
            ckItemWithdrawSelect.setVisibility(View.VISIBLE);
            ckItemWithdrawSelect.setChecked(selectIndex == adapterPosition);
        }
    }

    /**
     * A full rebind is needed because both the old and the new selected rows must redraw.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }
}
