/*
 * A bottom popup that lists the goods services passed at construction in a vertical RecyclerView
 * and closes from a confirm view. The constructor only stores the list. The views, the adapter and
 * the close handler are created in onCreate from the layout named by getImplLayoutId. The popup
 * height is capped at 65 percent of the screen height.
 */
package com.aldero.shop.app.weight;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldero.shop.app.R;
import com.aldero.shop.app.adapters.goodsDetail.GoodsDetailsPopServicesAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.mivemex.base.entity.GoodsProvideService;

import java.util.List;

public class GoodsServicePop extends BottomPopupView {

    private List<GoodsProvideService> goodsServices;

    public GoodsServicePop(Context context,List<GoodsProvideService> goodsServices) {
        super(context);
        // The list reference is kept as is and handed to the adapter in onCreate.
        this.goodsServices = goodsServices;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_bottom_list_popup;
    }

    private RecyclerView recyclerView;
    private TextView tvClose;
    private GoodsDetailsPopServicesAdapter popServicesAdapter;



    @Override
    protected void onCreate() {
        super.onCreate();
        // Both views come from custom_bottom_list_popup; these ids must exist in it, or the calls
        // below throw on null.
        recyclerView = findViewById(R.id.tv_custom_service_pop_info);
        tvClose = findViewById(R.id.tv_custom_service_pop_confirm);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        popServicesAdapter = new GoodsDetailsPopServicesAdapter(goodsServices);
        recyclerView.setAdapter(popServicesAdapter);

        tvClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    protected int getMaxHeight() {
        // On a 2000-pixel-tall screen this cap is 1300 pixels; the cast drops any fractional part.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .65f);
    }

}
