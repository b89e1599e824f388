/*
 * Shows a titled AlertDialog whose positive label is always R.string.ok and whose negative label
 * comes from the caller.
 */
package com.belvelor.phonepe.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.belvelor.phonepe.R;

public final class DialogUtils {
	public static void showConfirmDialog(Context context, String title, String message,
			DialogInterface.OnClickListener ok, String cancelLabel,
			DialogInterface.OnClickListener cancel) {
		// Left cancelable, so back or an outside touch can close it without either listener
		// running.
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(R.string.ok, ok).setNegativeButton(cancelLabel, cancel).show();
	}
}
