/*
 * Builds a custom alert dialog that shows a title, a next-time line and a vehicle address, with
 * two buttons. The constructor only stores the context and the default display. builder() must be
 * called next, because it inflates the layout, looks up the views and creates the Dialog that
 * every setter and show() depend on. Setters return this so calls can be chained, and each one
 * puts a fixed default text in place when given null or an empty string. Each button runs the
 * caller's listener, if one was given, and then dismisses the dialog.
 */
package com.ixralio.by.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixralio.by.R;

public class RepairAlertDialog {
	private Context mContext;
	private Dialog mDialog;
	private LinearLayout mLayoutBg;
	private TextView mTitle;
	private Button mPosBtn;
	private Button mNegBtn;
	private TextView mNextTime;
	// 车辆地点
	private TextView mAddress;

	private View mAlertLayout;
	private Display display;

	/**
	 * Only the display is captured here, so mDialog stays null until builder() runs; isShowing()
	 * and dismiss() check for that null, while show() and the setters do not.
	 */
	public RepairAlertDialog(Context context) {
		this.mContext = context;
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	public RepairAlertDialog builder() {
		mAlertLayout = LayoutInflater.from(mContext).inflate(R.layout.repair_alert_dialog, null);

		mLayoutBg = (LinearLayout) mAlertLayout.findViewById(R.id.layout_bg);
		mTitle = (TextView) mAlertLayout.findViewById(R.id.txt_title);
		mPosBtn = (Button) mAlertLayout.findViewById(R.id.btn_pos);
		mNegBtn = (Button) mAlertLayout.findViewById(R.id.btn_neg);
		mNextTime = (TextView) mAlertLayout.findViewById(R.id.next_time);
		mAddress = (TextView) mAlertLayout.findViewById(R.id.address);

		mDialog = new Dialog(mContext, R.style.AlertDialogStyle);
		mDialog.setContentView(mAlertLayout);

		// The card is 85% of the display width and its height wraps its content; for example, a
		// 1080-pixel-wide display gives (int)(1080 * 0.85) = 918 pixels.
		mLayoutBg.setLayoutParams(new FrameLayout.LayoutParams((int) ((double)display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));

		return this;
	}

	public RepairAlertDialog setTitle(String title) {
		// equals on a literal is null-safe, so a null title fails the first test and falls through
		// to the default, just as an empty one does.
		if (!"".equals(title) && title != null) {
			mTitle.setText(title);
		} else {
			mTitle.setText("标题");
		}
		return this;
	}

	public RepairAlertDialog setNextTime(String nextTime) {
		if (!"".equals(nextTime) && nextTime != null) {
			mNextTime.setText(nextTime);
		} else {
			mNextTime.setText("前次维护时间：");
		}
		return this;
	}

	public RepairAlertDialog setAddress(String address) {
		if (!"".equals(address) && address != null) {
			mAddress.setText(address);
		} else {
			mAddress.setText("车辆地点：");
		}
		return this;
	}

	public RepairAlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
		if (!"".equals(text) && text != null) {
			mPosBtn.setText(text);
		} else {
			mPosBtn.setText("确定");
		}

		// The caller's listener runs before the dismissal, so it sees the dialog still open.
		mPosBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onClick(v);
				mDialog.dismiss();
			}
		});
		return this;
	}

	public RepairAlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
		if (!"".equals(text) && text != null) {
			mNegBtn.setText(text);
		} else {
			mNegBtn.setText("取消");
		}
		mNegBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onClick(v);
				mDialog.dismiss();
			}
		});
		return this;
	}

	public void show() {
		mDialog.show();
	}

	public boolean isShowing() {
		return mDialog==null?false:mDialog.isShowing();
	}

	public void dismiss() {
		if (mDialog != null)
			mDialog.dismiss();
	}

}
