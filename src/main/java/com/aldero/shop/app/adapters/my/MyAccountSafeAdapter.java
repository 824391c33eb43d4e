/*
 * Adapter for account-binding rows. Each MyPayAccount gets its icon as a left drawable beside the
 * account name. A bound account shows a state text and hides the bind action; an unbound one does
 * the reverse.
 */
package com.aldero.shop.app.adapters.my;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.aldero.shop.app.R;
import com.mivemex.base.entity.MyPayAccount;

/**
 * 账户安全
 */
public class MyAccountSafeAdapter extends BaseQuickAdapter<MyPayAccount, BaseViewHolder> {
    public MyAccountSafeAdapter() {
        // It starts with null data. Items are expected to be supplied later through the base
        // adapter's data methods.
        super(R.layout.item_my_account_safe,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyPayAccount item) {
        TextView tvBindTitle = helper.getView(R.id.tvBindTitle);
        //设置图标
        Drawable drawable = getContext().getDrawable(item.getResIcon());
        // setCompoundDrawables draws using the drawable's own bounds. Without setBounds the icon
        // would have zero size and not appear.
        drawable.setBounds(0,0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvBindTitle.setCompoundDrawables(drawable,null, null, null );
        tvBindTitle.setText(item.getAccountName());
        TextView tvBindState = helper.getView(R.id.tvBindState);
        TextView tvBinD = helper.getView(R.id.tvBind);
        // Both views get an explicit visibility in each branch, so a recycled row never keeps the
        // other state's layout.
        if(item.isBind()){
            tvBindState.setVisibility(View.VISIBLE);
            tvBinD.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(item.getAccountMsg())){
                tvBindState.setText(item.getAccountMsg());
            }else{
                // When the account is bound but has no message, this fixed text is shown instead.
                tvBindState.setText("已绑定");
            }
        }else{
            tvBindState.setVisibility(View.GONE);
            tvBinD.setVisibility(View.VISIBLE);
        }
    }
}
