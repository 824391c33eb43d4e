/*
 * Base for dialogs built from a layout that subclasses supply through bindLayout. The layout is
 * inflated and set as content when the object is constructed, and onCreate then runs two hooks in
 * a fixed order: setWindowStyle for the window, then initView for the views. Positioning helpers
 * such as fullWidth, bottom and center share one cached copy of the window attributes, so chained
 * calls add up. The class also offers a reusable loading tip dialog, clipboard copy with a toast,
 * and presets for window size and background.
 */
package com.mivemex.base.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.mivemex.base.R;

public abstract class  BaseDialog extends Dialog{

    protected Context context;

    protected View dialogView;

    /**
     * Fetched from the window on first use by a positioning helper and then reused, so gravity and
     * width set by one call remain when the next call writes the attributes back.
     */
    protected WindowManager.LayoutParams params;

    /**
     * Built on the first showLoading call and kept for reuse.
     */
    private QMUITipDialog qmuiTipDialogLoading;

    public BaseDialog(Context context) {
        this(context, R.style.CustomDialog);
    }

    /**
     * bindLayout is called here, inside the base constructor, so it must return its id without
     * depending on subclass fields, which are not yet assigned.
     */
    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        init(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window styling runs before view setup, so initView sees the window as setWindowStyle
        // left it.
        setWindowStyle(getWindow());
        initView();
    }

    protected void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // A null parent means the root layout params from the XML are not applied; the window size
        // is set by the size helpers instead.
        dialogView = inflater.inflate(provideViewId(), null);
        setContentView(dialogView);
    }

    /**
     * 初始化视图
     */
    protected void initView() {
        initView(this, dialogView);
    }

    /**
     * 提供View ID
     */
    protected int provideViewId() {
        return bindLayout();
    }

    public abstract int bindLayout();

    public void setWindowStyle(Window dialogWindow) {
    }

    public void initView(BaseDialog dialog, View rootView) {
    }


    protected void showLoading(String msg){
        // The message is used only when the dialog is first built, so a later call with a
        // different message still shows the first text.
        if (qmuiTipDialogLoading==null){
            qmuiTipDialogLoading = new QMUITipDialog.Builder(this.getContext())
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord(msg)
                    .create();
        }
        qmuiTipDialogLoading.show();
    }

    protected void dismissLoading(){
        // If showLoading was never called, this does nothing.
        if (qmuiTipDialogLoading!=null){
            qmuiTipDialogLoading.dismiss();
        }
    }

    /**
     * 复制文本
     *
     * @param text 文本内容
     */
    @SuppressWarnings("deprecation")
    public void copyString(String text) {
        // Uses the older android.content.ClipboardManager text API, which accounts for the
        // deprecation suppression.
        ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(text);
        Toast.makeText(getContext(), "已复制", Toast.LENGTH_SHORT).show();
    }

    /**
     * 弹出软键盘
     *
     * @param edit     有焦点的editText
     */
    public static void showSoftInputFromWindow(Activity activity, EditText edit) {
        edit.setFocusable(true);
        edit.setFocusableInTouchMode(true);
        edit.requestFocus();
        // Changes the soft input mode of the activity's window, not this dialog's window.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * 宽度填满
     */
    public BaseDialog fullWidth() {
        if (params == null) {
            params = getWindow().getAttributes();
        }
        // Only the width changes, so a gravity set earlier is kept; for example,
        // fullWidth().bottom() gives a full-width dialog at the bottom.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        return this;
    }

    /**
     * 居下显示
     */
    public BaseDialog bottom() {
        if (params == null) {
            params = getWindow().getAttributes();
        }
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
        return this;
    }

    /**
     * 居中显示
     */
    public BaseDialog center() {
        if (params == null) {
            params = getWindow().getAttributes();
        }
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
        //设置进出动画
        getWindow().setWindowAnimations(R.style.dialog_animation_tr);
        // setLayout here resets width and height to WRAP_CONTENT, so calling fullWidth before
        // center does not leave the dialog full width.
        setWidthWrap();
        return this;
    }

    /**
     * 居右上显示
     */
    public BaseDialog rightTop() {
        if (params == null) {
            params = getWindow().getAttributes();
        }
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        getWindow().setAttributes(params);
        return this;
    }

    /**
     * 居左上显示
     */
    public BaseDialog leftTop() {
        if (params == null) {
            params = getWindow().getAttributes();
        }
        params.gravity = Gravity.TOP | Gravity.LEFT;
        getWindow().setAttributes(params);
        return this;
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * 设置从上至下进入窗口动画
     */
    public void setT2B() {
        getWindow().setWindowAnimations(R.style.dialog_animation);
    }

    /**
     * 设置从下至上进入窗口动画
     */
    public void setB2T() {
        getWindow().setWindowAnimations(R.style.dialogWindowAnimButtomToTop);
    }

    public void setWindowFull() {
        Window dialogWindow = getWindow();
        Resources res = getContext().getResources();
        DisplayMetrics d = res.getDisplayMetrics(); // 获取屏幕宽、高用
        float density = d.density;//屏幕系数
        int width = d.widthPixels;//宽度

        int identifier = res.getIdentifier("status_bar_height", "dimen", "android");

        // 屏幕高度减去状态栏高度
        int height = d.heightPixels - res.getDimensionPixelSize(identifier);;

        // A result of 0 falls back to MATCH_PARENT, so the window is never laid out with zero
        // height.
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : height);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
    }

    /**
     * 设置宽度为最大宽度 高度为  到底部
     */
    public void setMaxWidthBottom() {
        Window dialogWindow = getWindow();
        if (params == null) {
            params = getWindow().getAttributes();
        }
        params.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(params);
        // setLayout is called after setAttributes, so its MATCH_PARENT width and WRAP_CONTENT
        // height override any width held in params.
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
    }

    /**
     * 设置宽高为wrap
     */
    public void setWidthWrap() {
        Window dialogWindow = getWindow();
        if (params == null) {
            params = getWindow().getAttributes();
        }
        dialogWindow.setAttributes(params);
        dialogWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
    }

    /**
     * 设置宽度为最大宽度 高度为 wrap
     */
    public void setMaxWith(){
        Window dialogWindow = getWindow();
        // Unlike setMaxWidthBottom, this does not touch params, so any gravity set earlier stays
        // as it is.
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
    }

}
