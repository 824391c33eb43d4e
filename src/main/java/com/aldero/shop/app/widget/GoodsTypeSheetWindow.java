/*
 * Shows a bottom sheet for filtering goods by brand and by a price range. Brand names go into a
 * three-column grid, and a tap records both the name and its position so that initData can restore
 * the highlight when the view is rebuilt. On submit, both price fields are scaled only to check
 * their order, and the raw text is what goes to the listener. Both close and submit run the
 * slide-down animation, whose end dismisses the sheet and reports onBottomSheetClose. Clear resets
 * the fields and the selection without closing the sheet.
 */
package com.aldero.shop.app.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.aldero.shop.app.R;
import com.aldero.shop.app.adapter.GoodsBrandAdapter;
import com.aldero.shop.app.utils.ConvertUtil;
import com.aldero.shop.app.utils.Utils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class GoodsTypeSheetWindow extends DialogFragment implements View.OnClickListener, MultiItemTypeAdapter.OnItemClickListener {

    private RecyclerView mRecyclerView;
    private TextView mSubmit;
    private TextView mClear;
    private ImageView iconClose;
    private View dialogView;
    private RelativeLayout mConsultLayout;

    private EditText mStartPrice;
    private EditText mEndPrice;

    private List<String> mGoodsBrandDatas = new ArrayList<>();

    private int count = 1;

    private GoodsBrandAdapter mGoodsBrandAdapter;

    private OnGoodsTypeBottomSheetListener mOnBottomSheetListener;

    /**
     * Null until a brand is tapped; clear sets it to an empty string, so the listener may see
     * either null or "" when no brand is chosen.
     */
    private String brand = null;
    /**
     * Position of the chosen brand, where -1 means none. Because it lives on the fragment, it
     * survives view recreation and initData reapplies it.
     */
    private int mSelectItem = -1;

    /**
     * Highlights the tapped grid cell and remembers both the brand name and its position.
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        mGoodsBrandAdapter.setSelectItem(position);
        brand = mGoodsBrandDatas.get(position);
        mSelectItem = position;
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    public void setOnGoodsTypeBottomSheetListener(OnGoodsTypeBottomSheetListener mOnBottomSheetListener) {
        this.mOnBottomSheetListener = mOnBottomSheetListener;
    }

    /**
     * Width comes from the measured screen width and height wraps the content; the transparent
     * background lets the layout draw its own shape.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = Utils.getScreenWidth(getActivity());
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        Drawable d = new ColorDrawable(Color.TRANSPARENT);
        window.setBackgroundDrawable(d);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogView = inflater.inflate(R.layout.bottom_goods_type_sheet_window, container, false);
        iconClose = (ImageView) dialogView.findViewById(R.id.icon_close);
        mRecyclerView = dialogView.findViewById(R.id.recycler_view);
        mSubmit = (TextView) dialogView.findViewById(R.id.submit);
        mClear = (TextView) dialogView.findViewById(R.id.clear);
        mStartPrice = (EditText) dialogView.findViewById(R.id.start_price);
        mEndPrice = (EditText) dialogView.findViewById(R.id.end_price);
        initData();
        setListener();
        startUpAnimation(dialogView);
        return dialogView;
    }

    /**
     * The adapter wraps the sheet's own brand list, so later updates from setGoodsBrandDatas
     * appear after notifyDataSetChanged.
     */
    protected void initData() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mGoodsBrandAdapter = new GoodsBrandAdapter(getActivity(), R.layout.item_goods_attr, mGoodsBrandDatas);
        mGoodsBrandAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mGoodsBrandAdapter);
        mGoodsBrandAdapter.setSelectItem(mSelectItem);
    }

    protected void setListener() {
        mSubmit.setOnClickListener(this);
        iconClose.setOnClickListener(this);
        mClear.setOnClickListener(this);
    }

    /**
     * Can be called before or after the view exists: before, the adapter is still null and
     * initData picks the list up; after, the grid is refreshed.
     */
    public void setGoodsBrandDatas(List<String> datas) {
        mGoodsBrandDatas.clear();
        mGoodsBrandDatas.addAll(datas);
        if (mGoodsBrandAdapter != null) {
            mGoodsBrandAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_close:
                startDownAnimation(dialogView);
                break;
            // Prices are entered in whole units and multiplied by 100 only for the order check.
            // Empty fields count as 0, so "50" with an empty maximum gives 5000 > 0, shows the
            // toast and keeps the sheet open. Text that does not parse falls back to 0 through
            // ConvertUtil.
            case R.id.submit:
                int startPrice = 0;
                int endPrice = 0;
                if (!StringUtils.isEmpty(mStartPrice.getText().toString())) {
                    startPrice = ConvertUtil.convertToInt(mStartPrice.getText().toString(), 0) * 100;
                }

                if (!StringUtils.isEmpty(mEndPrice.getText().toString())) {
                    endPrice = ConvertUtil.convertToInt(mEndPrice.getText().toString(), 0) * 100;
                }

                if (startPrice > endPrice) {
                    ToastUtils.showShort("最小价格不能大于最大价格");
                    return;
                }

                if (mOnBottomSheetListener != null) {
                    // The listener gets the raw text of the fields, not the scaled numbers.
                    mOnBottomSheetListener.onBottomSheetClick(brand, mStartPrice.getText().toString(), mEndPrice.getText().toString());
                }
                // The sheet stays visible until the slide-down finishes, so the listener sees the
                // click first and the close afterwards.
                startDownAnimation(dialogView);
                break;
            // Only resets state; the sheet stays open and the listener is not told.
            case R.id.clear:
                mStartPrice.setText("");
                mEndPrice.setText("");
                brand = "";
                mSelectItem = -1;
                mGoodsBrandAdapter.setSelectItem(-1);
                mGoodsBrandAdapter.notifyDataSetChanged();
                break;
        }
    }

    private void startUpAnimation(final View tag) {
        Animation translate = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0f);
        translate.setDuration(400);
        translate.setFillAfter(true);
        translate.setFillEnabled(true);
        tag.startAnimation(translate);
    }

    /**
     * Ending the slide-down both dismisses the sheet and reports onBottomSheetClose, so the close
     * icon and submit each end with that callback.
     */
    private void startDownAnimation(final View tag) {
        Animation translate = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1);
        translate.setDuration(400);
        translate.setFillAfter(true);
        translate.setFillEnabled(true);
        translate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
                if (mOnBottomSheetListener != null) {
                    mOnBottomSheetListener.onBottomSheetClose();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        tag.startAnimation(translate);
    }

    /**
     * 底部分类弹出窗口及事件监听
     */
    public interface OnGoodsTypeBottomSheetListener {
        /**
         * 按钮点击
         *
         */
        void onBottomSheetClick(String brand, String startPrice, String endPrice);

        /**
         * 弹窗关闭
         *
         */
        void onBottomSheetClose();
    }

}
