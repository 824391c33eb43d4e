/*
 * Convenience entry points that build, fill and show one of two dialog types in a single call.
 * Each call creates a fresh dialog from the stored context and keeps it in a field, replacing the
 * previous reference without dismissing the earlier dialog. The int overload passes its ids
 * straight to IOSAlertDialog's int setters.
 */
package com.ixralio.by.dialog;

import android.content.Context;
import android.view.View;

public class ShowDialog {
	private Context mContext;
	private IOSAlertDialog mIOSAlertDialog;
	private RepairAlertDialog mRepairAlertDialog;

	/**
	 * Leaves mContext null, and the show methods pass it unchanged to the dialog constructors.
	 */
	public ShowDialog() {
	}

	public ShowDialog(Context context) {
		super();
		this.mContext = context;
	}
	
	public void showIosAlertDialog(String title, String msg, String pos, String neg, View.OnClickListener posListener,
			View.OnClickListener negListener) {
		mIOSAlertDialog = new IOSAlertDialog(mContext).builder();
		mIOSAlertDialog.setTitle(title);
		mIOSAlertDialog.setMsg(msg);
		mIOSAlertDialog.setPositiveButton(pos, posListener);
		mIOSAlertDialog.setNegativeButton(neg, negListener);
		mIOSAlertDialog.show();
	}
	
	public void showIosAlertDialog(int title, int msg, int pos, int neg, View.OnClickListener posListener,
			View.OnClickListener negListener) {
		mIOSAlertDialog = new IOSAlertDialog(mContext).builder();
		mIOSAlertDialog.setTitle(title);
		mIOSAlertDialog.setMsg(msg);
		mIOSAlertDialog.setPositiveButton(pos, posListener);
		mIOSAlertDialog.setNegativeButton(neg, negListener);
		mIOSAlertDialog.show();
	}
	
	public void showRepairAlertDialog(String title, String ntime, String address, String pos, String neg, View.OnClickListener posListener,
			View.OnClickListener negListener) {
		mRepairAlertDialog = new RepairAlertDialog(mContext).builder();
		mRepairAlertDialog.setTitle(title);
		mRepairAlertDialog.setNextTime(ntime);
		mRepairAlertDialog.setAddress(address);
		mRepairAlertDialog.setPositiveButton(pos, posListener);
		mRepairAlertDialog.setNegativeButton(neg, negListener);
		mRepairAlertDialog.show();
	}

}
