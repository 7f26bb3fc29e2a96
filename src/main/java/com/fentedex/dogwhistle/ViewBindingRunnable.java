/*
 * Looks up the main screen's views and stores them on the activity, then posts message 9 to bind
 * listeners and the layout listener.
 */
package com.fentedex.dogwhistle;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewBindingRunnable implements Runnable {
	final MainActivity activity;

	ViewBindingRunnable(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void run() {
		activity.headerIcon = (ImageView) activity
				.findViewById(R.id.iamgeview_header_icon);
		activity.pulseView = activity
				.findViewById(R.id.view_whistle_pulse_boarder);
		activity.anchorView = activity.findViewById(R.id.relative_whistle);
		activity.headerLayout = activity.findViewById(R.id.relative_header);
		activity.choiceImage = (ImageView) activity
				.findViewById(R.id.image_paly);
		activity.petNameView = (TextView) activity
				.findViewById(R.id.text_pet_name);
		activity.overflowButton = activity
				.findViewById(R.id.image_overflow);
		activity.backgroundView = activity.findViewById(R.id.relative_root);
		activity.waveLayout = (RelativeLayout) activity
				.findViewById(R.id.relative_whistle_container);
		// Message 9 must follow the lookups, because the listeners it installs use these fields,
		// and LayoutSizeListener reads the sizes of headerLayout and backgroundView.
		activity.handler.sendEmptyMessage(9);
	}
}
