/*
 * Title-less spinner progress dialog that ignores touches outside it and starts with an empty
 * message.
 */
package com.ixralio.by.dialog;

import android.content.Context;
import android.view.Window;

public class WaitDialog extends android.app.ProgressDialog {
	public WaitDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(false);
		setProgressStyle(ProgressDialog.STYLE_SPINNER);
		setMessage("");
	}
}
