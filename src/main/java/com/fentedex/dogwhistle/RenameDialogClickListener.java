/*
 * Handles both buttons of the rename dialog. Negative dismisses it, while positive checks the
 * typed name, shows it on the main screen and saves it to the default preferences under petName.
 */
package com.fentedex.dogwhistle;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

class RenameDialogClickListener implements View.OnClickListener {

	final RenameDialogOperation dialogOperation;
	private Dialog dialog;
	private EditText editText;

	public RenameDialogClickListener(RenameDialogOperation operation,
			Dialog creatingDialog, EditText edit) {
		dialogOperation = operation;
		dialog = creatingDialog;
		editText = edit;
	}

	@Override
	public void onClick(View v) {
		// The text is read and trimmed on every click, so surrounding spaces are never saved.
		String text = editText.getText().toString().trim();

		Context context = dialogOperation.activity
				.getApplicationContext();
		switch (v.getId()) {
		case R.id.button_negative:
			dialog.dismiss();
			break;
		case R.id.button_positive:
			// A blank name keeps the dialog open with a toast, so the user can try again.
			if (StringUtils.isBlank(text)) {
				ToastUtils.show(context, "please name your pet ");
			} else {
				ToastUtils.show(context,
						R.string.rename_successfully);
				dialogOperation.activity.petNameView.setText(text);

				SharedPreferences preferences = PreferenceManager
						.getDefaultSharedPreferences(context);
				// commit finishes the write before the dialog is dismissed.
				preferences.edit().putString("petName", text)
						.commit();
				dialog.dismiss();
			}
			break;
		default:
			break;
		}
	}
}
