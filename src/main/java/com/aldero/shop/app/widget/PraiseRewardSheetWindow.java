/*
 * A title-less dialog fragment inflated from dialog_praise_reward, placed centered at full width
 * over a transparent window background. Tapping the submit view dismisses it; it keeps no state
 * and reports nothing back to whoever showed it.
 */
package com.aldero.shop.app.widget;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.aldero.shop.app.R;

/**
 * Centered tip shown the first time the video feed opens: how to praise (double tap or the heart)
 * and reward videos. "我知道了" closes it.
 */
public class PraiseRewardSheetWindow extends DialogFragment {

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are applied in onStart, when the dialog's window exists; the
        // transparent background means only the inflated layout's own background shows.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), android.R.color.transparent)));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must come before the content is attached, so no title bar is reserved above the layout.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView = inflater.inflate(R.layout.dialog_praise_reward, container, false);
        dialogView.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return dialogView;
    }
}
