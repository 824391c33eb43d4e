/*
 * Binds each SpecialActTitle to a ColorTextView label, setting the title text, an optional text
 * color parsed from a string, and a background color string that is passed to
 * setContentColorString.
 */
package com.aldero.shop.app.adapters.shop;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.aldero.shop.app.R;
import com.aldero.shop.app.weight.ColorTextView;
import com.mivemex.base.entity.SpecialActTitle;

import java.util.List;

public class SpecialActTitleAdapter extends BaseQuickAdapter<SpecialActTitle, BaseViewHolder> {


    public SpecialActTitleAdapter(int layoutResId, List<SpecialActTitle> data) {
        super(layoutResId, data);

    }


    @Override
    protected void convert(@NonNull BaseViewHolder holder, SpecialActTitle item) {
        ColorTextView textView = (ColorTextView) holder.getView(R.id.tv_shop_special_item_title);
        textView.setText(item.getTitle());
        String fontColor = item.getFontColor();
        // Color.parseColor throws on an empty string, so empty and null values skip parsing and
        // keep the label's current text color.
        if (!TextUtils.isEmpty(fontColor)) {
            try {
                textView.setTextColor(Color.parseColor(fontColor));
            } catch (IllegalArgumentException ignored) {
                // Unparseable color: keep the current text color.
            }
        }
        // Passed through with no empty check, so any handling of a null or empty background string
        // is left to ColorTextView.
        textView.setContentColorString(item.getBackgroundColor());

    }

}
