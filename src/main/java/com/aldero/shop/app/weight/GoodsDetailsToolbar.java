/*
 * A product-page toolbar with a back button, three tabs (goods, evaluate, detail) and a right
 * icon, all routed through one click handler. Tapping a tab makes it the only bold tab and reports
 * its TOOL_TYPE constant to the registered OnToolBarListener. The back button and the right icon
 * only call the listener. The goods tab starts bold at construction. Every listener call is
 * skipped while no listener is set, so clicks made before setOnToolBarListener only change which
 * tab is bold.
 */
package com.aldero.shop.app.weight;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.aldero.shop.app.R;

public class GoodsDetailsToolbar extends ConstraintLayout implements View.OnClickListener {

    private Context context;
    /**
     * Values passed to onToolBarGood: 1 for goods, 2 for evaluate, 3 for detail.
     */
    public static final int TOOL_TYPE_GOODS = 1;
    public static final int TOOL_TYPE_EVALUATE = 2;
    public static final int TOOL_TYPE_DETAIL = 3;

    public void setOnToolBarListener(OnToolBarListener onToolBarListener) {
        this.onToolBarListener = onToolBarListener;
    }

    private OnToolBarListener onToolBarListener;

    public void setSelectPosition(Intent intent){

    }

    public GoodsDetailsToolbar(Context context) {
        this(context, null);
    }

    public GoodsDetailsToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsDetailsToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_goods_detail_toolbar, this);
        bindView();
        // bindView must run first, because setViewBold reads all three tab fields and would throw
        // on null.
        setViewBold(ivGoodsDetailsToolbarGoods);
    }

    private void bindView() {
        ivGoodsDetailsToolbarGoods = (TextView) findViewById(R.id.iv_goods_details_toolbar_goods);
        ivGoodsDetailsToolbarEvaluate = (TextView) findViewById(R.id.iv_goods_details_toolbar_evaluate);
        ivGoodsDetailsToolbarDetail = (TextView) findViewById(R.id.iv_goods_details_toolbar_detail);

        // All five views share this instance as their listener and are told apart by id in
        // onViewClicked.
        findViewById(R.id.iv_goods_details_toolbar_back).setOnClickListener(this);
        findViewById(R.id.iv_goods_details_toolbar_goods).setOnClickListener(this);
        findViewById(R.id.iv_goods_details_toolbar_evaluate).setOnClickListener(this);
        findViewById(R.id.iv_goods_details_toolbar_detail).setOnClickListener(this);
        findViewById(R.id.iv_goods_details_toolbar_right_icon).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        onViewClicked(view);
    }

    /**
     * Dispatches on the view's id; any id not listed here is ignored.
     */
    public void onViewClicked(View view) {

        int id = view.getId();
        if (id == R.id.iv_goods_details_toolbar_back) {
            if (onToolBarListener != null) {
                onToolBarListener.onBack();
            }
        } else if (id == R.id.iv_goods_details_toolbar_goods) {
            // The tab is bolded before the listener runs, so the bold state changes even when no
            // listener is set.
            setViewBold(ivGoodsDetailsToolbarGoods);
            if (onToolBarListener != null) {
                onToolBarListener.onToolBarGood(TOOL_TYPE_GOODS);
            }
        } else if (id == R.id.iv_goods_details_toolbar_evaluate) {
            setViewBold(ivGoodsDetailsToolbarEvaluate);
        if(onToolBarListener != null)
            onToolBarListener.onToolBarGood(TOOL_TYPE_EVALUATE);
    }else if(id ==

    R.id.iv_goods_details_toolbar_detail)

    {
        // Follows the same bold-then-notify order as the other two tabs.
        setViewBold(ivGoodsDetailsToolbarDetail);
        if (onToolBarListener != null) {
            onToolBarListener.onToolBarGood(TOOL_TYPE_DETAIL);
        }
    }else if(id ==

    R.id.iv_goods_details_toolbar_right_icon)

    {
        if (onToolBarListener != null) {
            onToolBarListener.onShape();
        }
    }
}

    /**
     * Clears fake bold on all three tabs and then sets it on the given one, so exactly one tab is
     * bold afterwards. The argument must not be null. The paint is changed directly rather than
     * through a TextView setter, so invalidate is called to request a redraw.
     */
    public void setViewBold(TextView textView) {
        ivGoodsDetailsToolbarGoods.getPaint().setFakeBoldText(false);
        ivGoodsDetailsToolbarEvaluate.getPaint().setFakeBoldText(false);
        ivGoodsDetailsToolbarDetail.getPaint().setFakeBoldText(false);
        textView.getPaint().setFakeBoldText(true);
        invalidate();
    }



    TextView ivGoodsDetailsToolbarGoods;
    TextView ivGoodsDetailsToolbarEvaluate;
    TextView ivGoodsDetailsToolbarDetail;

    /**
     * onToolBarGood receives one of the TOOL_TYPE values, onBack fires for the back button, and
     * onShape fires for the right icon.
     */
    public interface OnToolBarListener {
        void onToolBarGood(int type);

        void onBack();

        void onShape();
    }


}
