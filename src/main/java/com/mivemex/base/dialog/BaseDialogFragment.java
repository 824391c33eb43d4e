package com.mivemex.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * DialogFragment driven by a DialogLayoutCallback: init() sets the context and callback, show()
 * shows it in the context's activity.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected Context mContext;
    private DialogLayoutCallback mLayoutCallback;

    public BaseDialogFragment init(Context context, DialogLayoutCallback layoutCallback) {
        this.mContext = context;
        this.mLayoutCallback = layoutCallback;
        setStyle(DialogFragment.STYLE_NO_TITLE, layoutCallback.bindTheme());
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Rebuilt by the system with a recreated screen, init() has not run: with no callback
        // there is nothing to show, so this copy closes; the screen shows the dialog again.
        if (mLayoutCallback == null) {
            dismissAllowingStateLoss();
            return null;
        }
        return inflater.inflate(mLayoutCallback.bindLayout(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLayoutCallback.initView(this, view);
    }

    /**
     * The window style is applied once the dialog is shown, so layout sizes take effect.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            mLayoutCallback.setWindowStyle(dialog.getWindow());
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        mLayoutCallback.onCancel(this);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mLayoutCallback != null) mLayoutCallback.onDismiss(this);
    }

    public void show() {
        Activity activity = ActivityUtils.getActivityByContext(mContext);
        if (activity instanceof FragmentActivity && ActivityUtils.isActivityAlive(activity)) {
            show(((FragmentActivity) activity).getSupportFragmentManager(), getClass().getSimpleName());
        }
    }
}
