package com.fentedex.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public final class DialogUtil {

	/**
	 * Inflates layout, lets operation bind it, then shows it as the content of a dialog in the
	 * given theme.
	 */
	public static Dialog showDialog(Context context, int theme, int layout,
			DialogOperation operation) {
		Dialog dialog = new Dialog(context, theme);
		View view = View.inflate(context, layout, null);
		// The operation binds the views before they are attached to the dialog.
		operation.dialogOperation(dialog, view);
		dialog.setContentView(view);
		dialog.show();
		// Returned already showing.
		return dialog;
	}
}
