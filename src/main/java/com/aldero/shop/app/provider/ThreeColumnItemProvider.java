/*
 * Registers home-page row type 400 with layout app_item_home_three_column for ClassifyGroup items.
 * convert binds nothing, so the row shows the layout exactly as inflated.
 */
package com.aldero.shop.app.provider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.aldero.shop.app.R;
import com.aldero.shop.app.bean.ClassifyGroup;

public class ThreeColumnItemProvider extends BaseItemProvider<ClassifyGroup, BaseViewHolder> {
    @Override
    public int viewType() {
        return 400;
    }

    @Override
    public int layout() {
        return R.layout.app_item_home_three_column;
    }

    @Override
    public void convert(BaseViewHolder helper, ClassifyGroup data, int position) {

    }
}
