package com.fentedex.util;

import android.app.Dialog;
import android.view.View;

/**
 * Binds the views of a dialog's inflated layout before the dialog is shown.
 */
public interface DialogOperation {
	/**
	 * Called before setContentView and show, so listeners set on view are in place when the dialog
	 * appears.
	 */
	public void dialogOperation(Dialog dialog, View view);
}
