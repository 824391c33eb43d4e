/*
 * Shows a bottom-anchored sheet for picking one product spec and a quantity, then hands both to a
 * listener. The caller fills the spec list and image path through the setters before the view is
 * created. initData then builds a single-select flow of spec names, loads the image and sets up
 * the quantity picker for the first spec. Picking a spec resets the picker to that spec's stock
 * with a quantity of 1, and every quantity change redraws the price through setPrice. The shared
 * mGoodsSpecs and count fields are what the submit click checks against stock before calling the
 * listener.
 */
package com.aldero.shop.app.widget;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cesgroup.numpickerview.NumberPickerView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.aldero.shop.app.R;
import com.aldero.shop.app.adapter.GoodsAttrAdapter;
import com.aldero.shop.app.bean.GoodsSpecs;
import com.aldero.shop.app.utils.ConvertUtil;
import com.aldero.shop.app.utils.ImageUtil;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class GoodsAttrSheetWindow extends DialogFragment implements View.OnClickListener, MultiItemTypeAdapter.OnItemClickListener {

    private Button mSubmit;
    private ImageView iconClose;
    private ImageView goodsImg;
    private View dialogView;
    private View mEmptyView;
    private RelativeLayout mConsultLayout;
    private FlexFlowLayout flowView;
    private NumberPickerView mNumberPickerView;
    private TextView tvPrice;

    private List<GoodsSpecs> mGoodsSpecsDatas = new ArrayList<>();

    /**
     * The last quantity passed to setPrice, starting at 1; submit compares it with the current
     * spec's stock.
     */
    private int count = 1;
    private String imagePath;

    private GoodsAttrAdapter mGoodsAttrAdapter;

    private OnGoodsDetailBottomSheetListener mOnBottomSheetListener;

    /**
     * The spec that is currently selected. It stays null until a spec is picked or initData finds
     * a non-empty list, and setPrice and submit both treat null as no selection.
     */
    private GoodsSpecs mGoodsSpecs;

    /**
     * Passed unchanged to the listener so that it can tell add-to-cart from buy-now; it defaults
     * to true.
     */
    private boolean isAddToCar = true;

    /**
     * Handles a selection from the adapter-driven list: it highlights the row, makes that spec
     * current, caps the picker at its stock, resets the quantity to 1 and redraws the price.
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        mGoodsAttrAdapter.setSelectItem(position);
        mGoodsSpecs = mGoodsSpecsDatas.get(position);
        mNumberPickerView.setMaxValue(mGoodsSpecs.getRepertory()).setCurrentInventory(mGoodsSpecs.getRepertory()).setMinDefaultNum(1).setCurrentNum(1);

        setPrice(1);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    /**
     * 添加购物车还是立即购买
     */
    public void setAddToCar(boolean addToCar) {
        isAddToCar = addToCar;
    }

    public void setOnGoodsDetailBottomSheetListener(OnGoodsDetailBottomSheetListener mOnBottomSheetListener) {
        this.mOnBottomSheetListener = mOnBottomSheetListener;
    }

    /**
     * Window attributes are applied here because the dialog's window exists by this point. They
     * pin the sheet to the bottom at full width with a transparent background, so only the
     * inflated layout's own background shows.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.dialog_animation);
        int color = ContextCompat.getColor(getActivity(), android.R.color.transparent);
        Drawable drawable = new ColorDrawable(color);
        window.setBackgroundDrawable(drawable);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog gets its content, which is
        // why it runs before the view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogView = inflater.inflate(R.layout.bottom_goods_attr_sheet_window, container, false);
        mEmptyView = dialogView.findViewById(R.id.empty_view);
        iconClose = (ImageView) dialogView.findViewById(R.id.icon_close);
        goodsImg = dialogView.findViewById(R.id.goods_img);
        flowView = dialogView.findViewById(R.id.flowView);
        tvPrice = dialogView.findViewById(R.id.price);
        mNumberPickerView = dialogView.findViewById(R.id.purchase_num);
        mSubmit = (Button) dialogView.findViewById(R.id.submit);
        // initData and setListener both rely on the views looked up above, so they must come after
        // the findViewById calls.
        initData();
        setListener();
        startUpAnimation(dialogView);
        return dialogView;
    }

    /**
     * Reads mGoodsSpecsDatas only once, when the view is built, so specs set after that are not
     * shown in the flow or the picker.
     */
    protected void initData() {
        ArrayList<String> contentStr = new ArrayList<>();
        for (GoodsSpecs specs : mGoodsSpecsDatas) {
            contentStr.add(specs.getName());
        }
        // Item 0 is selected by default, which matches the block at the end of this method that
        // makes the first spec current.
        flowView.setIsSingleSelect(true)
                .setContentStrList(contentStr)
                .setItemTextSize(12)
                .setDefaultItem(0,true)
                .setInnerItemMargin(SizeUtils.dp2px(13),SizeUtils.dp2px(5),SizeUtils.dp2px(13), SizeUtils.dp2px(5))
                .setInnerItemPadding(SizeUtils.dp2px(10),SizeUtils.dp2px(5),SizeUtils.dp2px(10), SizeUtils.dp2px(5))
                .build();

        flowView.setOnItemClickListener(new FlexFlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, boolean selected) {
                // A tap that deselects an item leaves the previous spec current and keeps the
                // quantity unchanged.
                if (selected) {
                    mGoodsSpecs = mGoodsSpecsDatas.get(position);
                    mNumberPickerView.setMaxValue(mGoodsSpecs.getRepertory()).setCurrentInventory(mGoodsSpecs.getRepertory()).setMinDefaultNum(1).setCurrentNum(1);
                    setPrice(1);
                }
            }
        });

        Glide.with(getActivity()).load(imagePath).apply(ImageUtil.newInstance().getCornerImageOptions()).into(goodsImg);

        // Caps the picker at the first spec's stock (0 when there is no spec) and starts the
        // quantity at 1. Going past the cap shows the out-of-stock toast.
        int firstStock = mGoodsSpecsDatas.isEmpty() ? 0 : mGoodsSpecsDatas.get(0).getRepertory();
        mNumberPickerView.setMaxValue(firstStock).setCurrentInventory(firstStock).setMinDefaultNum(1).setCurrentNum(1)
                .setmOnClickInputListener(new NumberPickerView.OnClickInputListener() {
                    @Override
                    public void onWarningMaxInput(int maxValue) {
                        ToastUtils.showShort("库存不足");
                    }

                    @Override
                    public void onWarningMinInput(int minValue) {

                    }

                    @Override
                    public void onNumChange(int value) {
                        // Every picker change records the new quantity in count through setPrice,
                        // so a later submit sees what the user last chose.
                        setPrice(value);
                    }

                    @Override
                    public void onWarningForInventory(int inventory) {

                    }
                });

        // With an empty list, mGoodsSpecs stays null and no price is drawn; a submit then shows
        // the no-spec toast.
        if (mGoodsSpecsDatas != null && mGoodsSpecsDatas.size() > 0) {
            mGoodsSpecs = mGoodsSpecsDatas.get(0);
            mNumberPickerView.setMaxValue(mGoodsSpecs.getRepertory()).setCurrentInventory(mGoodsSpecs.getRepertory()).setMinDefaultNum(1).setCurrentNum(1);
            setPrice(1);
        }
    }

    /**
     * Stores count first, even without a spec, then multiplies both prices by it and divides by
     * 100, since the prices are kept in hundredths. For example, a price of "1000", a VIP price of
     * "800" and a count of 3 give 3000 and 2400, shown as 24 to 30 rounded to two decimals.
     * Unparsable prices use the fallback 0 passed to ConvertUtil.
     */
    private void setPrice(int count) {
        this.count = count;
        if (mGoodsSpecs == null) {
            ToastUtils.showShort("无商品规格");
            return;
        }
        double m = ConvertUtil.convertToDouble(mGoodsSpecs.getPrice(), 0);
        double total = count * m;
        double n = ConvertUtil.convertToDouble(mGoodsSpecs.getPrice_vip(), 0);
        double vip = count * n;
        tvPrice.setText("¥ " + ConvertUtil.roundByScale(vip/100, 2) + "-" + ConvertUtil.roundByScale(total/100, 2));
    }

    protected void setListener() {
        mSubmit.setOnClickListener(this);
        mEmptyView.setOnClickListener(this);
        iconClose.setOnClickListener(this);
    }

    /**
     * Copies the specs into the sheet's own list, replacing any earlier ones; a null argument
     * makes addAll throw.
     */
    public void setGoodsSpecsDatas(List<GoodsSpecs> specs) {
        mGoodsSpecsDatas.clear();
        mGoodsSpecsDatas.addAll(specs);
    }

    public void setImagePath(String path) {
        imagePath = path;
    }

    /**
     * Tapping the empty area or the close icon dismisses the sheet at once, without the slide-down
     * animation.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.empty_view:
            case R.id.icon_close:
                dismiss();
                break;
            case R.id.submit:
                if (mOnBottomSheetListener != null) {
                    if (mGoodsSpecs != null) {
                        // Stock is checked before the quantity: with stock 2 and count 3 the
                        // out-of-stock toast shows and the listener is not called. The sheet is
                        // not dismissed here even after a successful call, and without a listener
                        // the click does nothing.
                        if (mGoodsSpecs.getRepertory() < count) {
                            ToastUtils.showShort("库存不足");
                            return;
                        }

                        if (count > 0) {
                            mOnBottomSheetListener.onBottomSheetClick(mGoodsSpecs, count, isAddToCar);
                        }else {
                            ToastUtils.showShort("请设置购买数量");
                        }
                    }else {
                        ToastUtils.showShort("未选择商品规格，无法添加到购物车");
                    }
                }
                break;
        }
    }

    /**
     * Slides the view up from one full height below its place to its place over 400 ms. Fill-after
     * keeps it at the end position.
     */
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
     * The reverse slide; the sheet is dismissed only once the animation ends.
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
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        tag.startAnimation(translate);
    }

    /**
     * Receives the chosen spec, the quantity and the add-to-cart flag when submit passes its
     * checks.
     */
    public interface OnGoodsDetailBottomSheetListener {
        /**
         * 按钮点击
         *
         */
        void onBottomSheetClick(GoodsSpecs mGoodsSpecs, int count, boolean isAddToCar);
    }

}
