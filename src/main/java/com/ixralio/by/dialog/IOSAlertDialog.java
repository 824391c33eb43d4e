/*
 * Builds an alert dialog from an inflated layout through chained setters, then decides when it is
 * shown which title, message and buttons are visible. builder() must be called first, because it
 * inflates the views, creates the Dialog and installs a dismiss listener, and the setters
 * dereference those views. The setters only record text, handlers and flags, and setLayout() turns
 * the flags into visibility and button backgrounds just before the Dialog is shown. Dismissing the
 * dialog, whether by a button, the listener or dismiss(), drops the Dialog and Context references,
 * so a dismissed instance must run builder() again before it is reused.
 */
package com.ixralio.by.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.ixralio.by.R;

public class IOSAlertDialog {

	private Context mContext;
	private Dialog mDialog;
	private LinearLayout mLayoutBg;
	private TextView mTitle;
	private TextView mMsg;
	private Button mNegBtn;
	private Button mPosBtn;
	private ImageView mline;
	private Display display;

	/**
	 * These flags are set by the setters and read only in setLayout(). The button flags become
	 * true only when a non-null listener is passed.
	 */
	private boolean showTitle = false;
	private boolean showMsg = false;
	private boolean showPosBtn = false;
	private boolean showNegBtn = false;
	private View mAlertLayout;

	public IOSAlertDialog(Context context) {
		this.mContext = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	public IOSAlertDialog builder() {
		// 获取Dialog布局,view的设置尽量在builder中
		mAlertLayout = LayoutInflater.from(mContext).inflate(
				R.layout.ios_alert_dialog, null);

		// 获取自定义Dialog布局中的控件
		mLayoutBg = (LinearLayout) mAlertLayout.findViewById(R.id.layout_bg);
		mTitle = (TextView) mAlertLayout.findViewById(R.id.txt_title);
		mMsg = (TextView) mAlertLayout.findViewById(R.id.txt_msg);
		mNegBtn = (Button) mAlertLayout.findViewById(R.id.btn_neg);
		mPosBtn = (Button) mAlertLayout.findViewById(R.id.btn_pos);
		mline = (ImageView) mAlertLayout.findViewById(R.id.img_line);
		// 定义Dialog布局和参数
		mDialog = new Dialog(mContext, R.style.AlertDialogStyle);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setContentView(mAlertLayout);

		// 调整dialog背景大小
		mLayoutBg.setLayoutParams(new FrameLayout.LayoutParams(
				(int) (display.getWidth() * 0.85), LayoutParams.WRAP_CONTENT));

		mDialog.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				// Clearing the references makes isShowing() return false after any dismissal, and
				// show() or setCancelable() then need a fresh builder() call.
				mDialog = null;
				mContext = null;
			}
		});
		return this;
	}

	/**
	 * 获取dialog
	 */
	public Dialog getDialog() {
		return mDialog;
	}

	/**
	 * 设置标题
	 */

	public IOSAlertDialog setTitle(String title) {
		showTitle = true;
		// Empty or null text falls back to a placeholder title instead of hiding the view, and the
		// title is still marked as shown.
		if ("".equals(title) || title == null) {
			mTitle.setText("标题");
		} else {
			mTitle.setText(title);
		}
		return this;
	}

	/**
	 * 设置内容
	 */
	public IOSAlertDialog setMsg(String msg) {
		showMsg = true;
		if ("".equals(msg) || msg == null) {
			mMsg.setText("内容");
		} else {
			// Only the String overload parses the message as HTML, while the resource overload
			// sets the text as it is.
			mMsg.setText(Html.fromHtml(msg));
		}
		return this;
	}

	public IOSAlertDialog setTitle(int resid) {
		showTitle = true;
		// Ids of zero or below are treated as absent and get the placeholder text.
		if (resid <= 0) {
			mTitle.setText("标题");
		} else {
			mTitle.setText(resid);
		}
		return this;
	}

	public IOSAlertDialog setMsg(int resid) {
		showMsg = true;
		if (resid <= 0) {
			mMsg.setText("内容");
		} else {
			mMsg.setText(resid);
		}
		return this;
	}

	/**
	 * 设置是否可以取消显示
	 */
	public IOSAlertDialog setCancelable(boolean cancel) {
		mDialog.setCancelable(cancel);
		return this;
	}

	/**
	 * 确定按钮的回调函数
	 */
	public IOSAlertDialog setPositiveButton(String text,
			final View.OnClickListener listener) {
		// With a null listener the flag stays false, so setLayout() ignores this button even
		// though its text and click handler are set.
		if (listener != null) {
			showPosBtn = true;
		}
		if ("".equals(text) || text == null) {
			mPosBtn.setText("确定");
		} else {
			mPosBtn.setText(text);
		}
		// The wrapper runs the caller's listener and then dismisses the dialog, and a later call
		// for the same button replaces this wrapper.
		mPosBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
				mDialog.dismiss();
			}
		});
		return this;
	}

	/**
	 * 取消按钮的回调函数
	 */
	public IOSAlertDialog setNegativeButton(String text,
			final View.OnClickListener listener) {
		if (listener != null) {
			showNegBtn = true;
		}
		if ("".equals(text) || text == null) {
			mNegBtn.setText("取消");
		} else {
			mNegBtn.setText(text);
		}
		mNegBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
				mDialog.dismiss();
			}
		});
		return this;
	}

	/**
	 * 确定按钮的回调函数
	 */
	public IOSAlertDialog setPositiveButton(int textresid,
			final View.OnClickListener listener) {
		if (listener != null) {
			showPosBtn = true;
		}
		if (textresid <= 0) {
			mPosBtn.setText("确定");
		} else {
			mPosBtn.setText(textresid);
		}
		mPosBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
				mDialog.dismiss();
			}
		});
		return this;
	}

	/**
	 * 取消按钮的回调函数
	 */
	public IOSAlertDialog setNegativeButton(int textresid,
			final View.OnClickListener listener) {
		if (listener != null) {
			showNegBtn = true;
		}
		if (textresid <= 0) {
			mNegBtn.setText("取消");
		} else {
			mNegBtn.setText(textresid);
		}
		mNegBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
				mDialog.dismiss();
			}
		});
		return this;
	}

	/**
	 * 设置按钮样式
	 */
	private void setLayout() {
		// When neither a title nor a message was requested, a default title is shown so the top of
		// the dialog is not empty.
		if (!showTitle && !showMsg) {
			mTitle.setText("提示");
			mTitle.setVisibility(View.VISIBLE);
		}
		if (showTitle) {
			mTitle.setVisibility(View.VISIBLE);
		}

		if (showMsg) {
			mMsg.setVisibility(View.VISIBLE);
		}
		// When no button has a listener, the positive button is forced visible with default text
		// and a handler that only dismisses, replacing any handler that was set with a null
		// listener.
		if (!showPosBtn && !showNegBtn) {
			mPosBtn.setText("确定");
			mPosBtn.setVisibility(View.VISIBLE);
			mPosBtn.setBackgroundResource(R.drawable.alertdialog_single_selector);
			mPosBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mDialog.dismiss();
				}
			});
		}
		// Two buttons get the left and right backgrounds plus the divider image, while a single
		// button gets the single-button background.
		if (showPosBtn && showNegBtn) {
			mPosBtn.setVisibility(View.VISIBLE);
			mPosBtn.setBackgroundResource(R.drawable.alertdialog_right_selector);
			mNegBtn.setVisibility(View.VISIBLE);
			mNegBtn.setBackgroundResource(R.drawable.alertdialog_left_selector);
			mline.setVisibility(View.VISIBLE);
		}

		if (showPosBtn && !showNegBtn) {
			mPosBtn.setVisibility(View.VISIBLE);
			mPosBtn.setBackgroundResource(R.drawable.alertdialog_single_selector);
		}

		if (!showPosBtn && showNegBtn) {
			mNegBtn.setVisibility(View.VISIBLE);
			mNegBtn.setBackgroundResource(R.drawable.alertdialog_single_selector);
		}
	}

	public void show() {
		// setLayout() runs before the Dialog is shown so that visibility is settled first, and
		// calling show() again reapplies the same rules.
		setLayout();
		mDialog.show();
	}

	public boolean isShowing() {
		if (mDialog == null) {
			return false;
		}
		return mDialog.isShowing();
	}

	public void dismiss() {
		// After the first call mDialog is null, so repeated calls only clear the fields again.
		if (mDialog != null) {
			mDialog.dismiss();
		}
		mDialog = null;
		mContext = null;
	}
}
