/*
 * Binds the frequency dialog's views to the picker. It shows the selected choice's rate both as
 * text and as the seek bar position, and shows the choice's icon. Seek bar changes and clicks on
 * the icon, play, confirm and cancel views all go to the picker. The views are stored in picker
 * fields so the picker can update them later.
 */
package com.fentedex.dogwhistle;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fentedex.util.DialogOperation;

class FrequencyDialogOperation implements DialogOperation {

	final ActivityChoicePicker picker;

	FrequencyDialogOperation(ActivityChoicePicker picker) {
		this.picker = picker;
	}

	@Override
	public void dialogOperation(Dialog dialog, View view) {
		int rate = picker.selectedChoice.getRate();
		picker.frequencyText = (TextView) view
				.findViewById(R.id.text_dialog_requency_setting);
		// The rate is in hertz; a rate of 440 shows as "440 Hz".
		picker.frequencyText.setText(rate + " Hz");
		picker.frequencySeekBar = (SeekBar) view
				.findViewById(R.id.seekbar_dialog_frequency_settting);
		// Progress is the raw rate, so a rate of 440 puts the thumb at 440, clamped to the bar's
		// maximum.
		picker.frequencySeekBar.setProgress(rate);
		picker.frequencySeekBar
				.setOnSeekBarChangeListener(picker);

		picker.iconImage = (ImageView) view
				.findViewById(R.id.image_dialog_frequency_settting);
		int resId = picker.getDrawableId(picker.selectedChoice);
		picker.iconImage.setImageResource(resId);
		picker.iconImage.setOnClickListener(picker);

		picker.playButton = (ImageView) view
				.findViewById(R.id.image_dialog_frequency_setting_play);
		picker.playButton.setOnClickListener(picker);

		final View pButton = view
				.findViewById(R.id.button_dialog_frequency_setting_positive);
		final View nButton = view
				.findViewById(R.id.button_dialog_frequency_setting_negative);

		pButton.setOnClickListener(picker);

		nButton.setOnClickListener(picker);

		picker.playView = view
				.findViewById(R.id.view_settting_preplay_boarder);

	}
}
