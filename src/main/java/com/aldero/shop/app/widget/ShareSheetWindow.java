/*
 * A dialog fragment that builds its layout in code: a row of four equal-width text targets above a
 * cancel row, pinned full-width to the bottom of the screen in onStart. A target tap calls
 * OnShareSheet before dismiss(), so the listener gets the choice first and onSheetDismiss after
 * it, from onDismiss. The cancel row and the back key only close the sheet, so the listener then
 * gets onSheetDismiss alone.
 */
package com.aldero.shop.app.widget;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldero.shop.app.fragment.video.RecommendFragment;

/**
 * Bottom sheet with the share targets (WeChat chat, WeChat moments, QQ, Weibo) and "取消". A
 * target tap reports its ShareClickType and closes the sheet; every close reports
 * onSheetDismiss(SHARE).
 */
public class ShareSheetWindow extends DialogFragment {

    /**
     * Each constant is bound to one label in onCreateView and returned unchanged by a tap.
     */
    public enum ShareClickType {
        WEIX, FRIEND, QQ, WEIB
    }

    public interface OnShareSheetListener {
        void OnShareSheet(ShareClickType shareClickType);

        void onSheetDismiss(RecommendFragment.VIDEO_OPERA opera);
    }

    /**
     * May be null; every call site checks it before use.
     */
    private OnShareSheetListener mOnShareSheetListener;

    public void setOnShareSheetListener(OnShareSheetListener listener) {
        mOnShareSheetListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs after the dialog exists, so getDialog() has a window whose attributes can
        // be changed here.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        // Replaces the default dialog background so only the white root is drawn.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature must be requested before content is set, and onCreateView runs before
        // the dialog gets its content.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout targets = new LinearLayout(getActivity());
        targets.setOrientation(LinearLayout.HORIZONTAL);
        // Width 0 with weight 1 splits the row evenly: a 360 dp wide screen gives four 90 dp by 64
        // dp targets.
        targets.addView(target("微信", ShareClickType.WEIX), new LinearLayout.LayoutParams(0, dp(64), 1));
        targets.addView(target("朋友圈", ShareClickType.FRIEND), new LinearLayout.LayoutParams(0, dp(64), 1));
        targets.addView(target("QQ", ShareClickType.QQ), new LinearLayout.LayoutParams(0, dp(64), 1));
        targets.addView(target("微博", ShareClickType.WEIB), new LinearLayout.LayoutParams(0, dp(64), 1));
        root.addView(targets);
        TextView cancel = text("取消");
        // Only closes; onDismiss then reports SHARE with no target chosen.
        cancel.setOnClickListener(v -> dismiss());
        root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        return root;
    }

    private TextView target(String label, final ShareClickType type) {
        TextView view = text(label);
        // The listener is told before dismiss(), so OnShareSheet always comes before
        // onSheetDismiss.
        view.setOnClickListener(v -> {
            if (mOnShareSheetListener != null) {
                mOnShareSheetListener.OnShareSheet(type);
            }
            dismiss();
        });
        return view;
    }

    private TextView text(String label) {
        TextView view = new TextView(getActivity());
        view.setText(label);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setTextColor(Color.BLACK);
        return view;
    }

    private int dp(int value) {
        // Converts dp to pixels for this display; at density 3.0, 64 dp becomes 192 px, and the
        // cast drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every close, whether from a target, cancel or the back key.
        super.onDismiss(dialog);
        if (mOnShareSheetListener != null) {
            mOnShareSheetListener.onSheetDismiss(RecommendFragment.VIDEO_OPERA.SHARE);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // As in PaymentSheetWindow: removing first lets the same instance be shown again.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
