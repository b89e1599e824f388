/*
 * Builds and shows an AlertDialog in one call, with a message, two caller-given button labels and
 * their listeners, and no title.
 */
package com.belvelor.phonepe.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A question with OK and Cancel; it closes only through its buttons.
 */
public final class ConfirmDialog {
	public static void show(Context context, String message, String okText,
			DialogInterface.OnClickListener ok, String cancelText, DialogInterface.OnClickListener cancel) {
		// No title is set, unlike DialogUtils.showConfirmDialog.
		new AlertDialog.Builder(context).setMessage(message).setCancelable(false)
				.setPositiveButton(okText, ok).setNegativeButton(cancelText, cancel).show();
	}
}
