/*
 * Shows a progress dialog whose content comes from a fixed layout and whose window, once shown, is
 * resized to a centered 100 dp square with a light dim behind it; touches outside the dialog do
 * not cancel it.
 */
package com.ixralio.by.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import com.ixralio.by.R;

public class CustomProgressDialog extends ProgressDialog implements DialogInterface.OnShowListener {

	private int mResid;
	// 动画
	private AnimationDrawable mAnimation;
	private int mSize = 0;

	public CustomProgressDialog(Context context) {
		super(context);
		// 100 dp is converted to pixels for the current screen and truncated, so at density 3.0
		// this gives 300 px.
		mSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				100, context.getResources().getDisplayMetrics());
		mResid = R.drawable.loading;
		setCanceledOnTouchOutside(false);
	}

	public CustomProgressDialog(Context context, int resid) {
		super(context);
		mSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				100, context.getResources().getDisplayMetrics());
		mResid = resid;
		setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
	}

	private void initData() {
		setOnShowListener(this);
	}

	private void initView() {
		setContentView(R.layout.progress_dialog);

	}

	@Override
	public void onShow(DialogInterface dialog) {
		// The size is applied in the show callback that onCreate registers, so it replaces
		// whatever size the window had when it appeared; dimAmount 0.3 darkens the area behind the
		// dialog only slightly.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.height = mSize;
		params.width = mSize;
		params.gravity = Gravity.CENTER;
		params.dimAmount = 0.3f;
		getWindow().setAttributes(params);
	}
}
