/*
 * The sheet is built in code. builder() creates the dialog, a white vertical root, an item
 * container and a bottom cancel row, and every setter and show() work on those objects. Items
 * collected by addSheetItems become rows only in show(), which empties the container first, so
 * each item appears once per showing. Each item row dismisses the dialog before handing its item
 * to the listener, while the cancel row only dismisses.
 */
package com.ixralio.by.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixralio.by.dialog.modle.SheetItem;

import java.util.ArrayList;
import java.util.List;

/**
 * iOS-style action sheet at the bottom of the screen: one row per SheetItem and a "取消" row.
 * Builder-style like IOSAlertDialog: builder() must come before the setters. A tap on a row
 * closes the sheet and passes that item to the listener.
 */
public class BottomSheetDialog {

    public interface OnBottomSheetItemClickListener {
        void onSheetItemClick(SheetItem item);
    }

    private final Context mContext;
    private Dialog mDialog;
    private LinearLayout mItemsLayout;
    private final List<SheetItem> mItems = new ArrayList<>();
    private OnBottomSheetItemClickListener mListener;

    public BottomSheetDialog(Context context) {
        mContext = context;
    }

    /**
     * Each call makes a new Dialog and container and drops any made before, but items already
     * added stay in mItems.
     */
    public BottomSheetDialog builder() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        mItemsLayout = new LinearLayout(mContext);
        mItemsLayout.setOrientation(LinearLayout.VERTICAL);
        root.addView(mItemsLayout);
        TextView cancel = row("取消", Color.BLACK);
        // The cancel row closes the sheet without calling the item listener.
        cancel.setOnClickListener(v -> mDialog.dismiss());
        root.addView(cancel);

        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // A transparent window background, full width and wrapped height let the white root
            // span the bottom edge of the screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    private TextView row(String text, int color) {
        TextView view = new TextView(mContext);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        view.setGravity(Gravity.CENTER);
        // 48 dp is converted to pixels for this display, e.g. 144 px at density 3, and every row
        // gets that fixed height and full width.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, mContext.getResources().getDisplayMetrics());
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return view;
    }

    public BottomSheetDialog setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return this;
    }

    public BottomSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Items are appended, so repeated calls add up, and they turn into rows only at the next
     * show().
     */
    public BottomSheetDialog addSheetItems(List<SheetItem> items) {
        mItems.addAll(items);
        return this;
    }

    public BottomSheetDialog setOnBottomSheetItemClickListener(OnBottomSheetItemClickListener listener) {
        mListener = listener;
        return this;
    }

    public void show() {
        // Emptying the container first stops a second show() from listing every item twice.
        mItemsLayout.removeAllViews();
        for (final SheetItem item : mItems) {
            // An item with no colour falls back to Blue, whose hex string Color.parseColor turns
            // into the text colour.
            SheetItem.SheetItemColor color = item.getColor() == null ? SheetItem.SheetItemColor.Blue : item.getColor();
            TextView view = row(item.getName(), Color.parseColor(color.getColor()));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is dismissed first; then the listener, if set, receives the same
                    // SheetItem object that was added.
                    mDialog.dismiss();
                    if (mListener != null) {
                        mListener.onSheetItemClick(item);
                    }
                }
            });
            mItemsLayout.addView(view);
        }
        mDialog.show();
    }
}
