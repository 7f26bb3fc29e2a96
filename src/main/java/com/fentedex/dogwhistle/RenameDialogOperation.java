/*
 * Prepares the rename dialog when it is created. It shows the current pet name in the field as a
 * hint and attaches one shared click listener to both buttons.
 */
package com.fentedex.dogwhistle;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fentedex.util.DialogOperation;

class RenameDialogOperation implements DialogOperation {

	final MainActivity activity;

	RenameDialogOperation(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void dialogOperation(Dialog creatingDialog,
			View mainView) {
		EditText edit = (EditText) mainView
				.findViewById(R.id.edit_pet_name);
		String petName = activity.petNameView.getText().toString().trim();
		// As a hint the old name is only shown, so an untouched field reads as blank and the
		// positive button rejects it.
		edit.setHint(petName);
		Button negative = (Button) mainView
				.findViewById(R.id.button_negative);
		Button positive = (Button) mainView
				.findViewById(R.id.button_positive);

		// One listener serves both buttons and tells them apart by view id.
		View.OnClickListener listener = new RenameDialogClickListener(this, creatingDialog, edit);

		negative.setOnClickListener(listener);
		positive.setOnClickListener(listener);
	}

}
