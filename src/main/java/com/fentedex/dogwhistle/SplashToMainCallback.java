/*
 * Answers any splash handler message by starting the main activity in a new task and finishing the
 * splash. Returning true marks the message handled, so the Handler's own handleMessage is skipped.
 */
package com.fentedex.dogwhistle;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class SplashToMainCallback implements Handler.Callback {

	final ActivitySplash activity;

	SplashToMainCallback(ActivitySplash activitySplash) {
		activity = activitySplash;
	}

	@Override
	public boolean handleMessage(Message msg) {
		Intent toMain = new Intent(activity.getApplicationContext(),
				MainActivity.class);
		toMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(toMain);
		activity.finish();
		return true;
	}
}
