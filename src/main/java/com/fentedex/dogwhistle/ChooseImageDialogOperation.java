/*
 * Wires the album and camera entries of the image-source dialog to the main activity, so one
 * onClick in the activity receives both taps and can tell them apart by view id.
 */
package com.fentedex.dogwhistle;

import android.app.Dialog;
import android.view.View;

import com.fentedex.util.DialogOperation;

class ChooseImageDialogOperation implements DialogOperation {

	final MainActivity activity;

	ChooseImageDialogOperation(MainActivity activityMain) {
		activity = activityMain;
	}

	@Override
	public void dialogOperation(Dialog creatingDialog,
			View mainView) {
		View openAlbumButton = mainView
				.findViewById(R.id.text_dialog_choose_album);
		openAlbumButton.setOnClickListener(activity);

		View openCameraButton = mainView
				.findViewById(R.id.text_dialog_choose_camera);
		openCameraButton.setOnClickListener(activity);
	}
}
