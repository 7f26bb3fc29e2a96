/*
 * Dispatches the main screen's messages on the handler's thread. Message 0 animates the current
 * wave, 3 shows an album error toast, 7 applies the name and images, 8 shows the waves, and 9
 * binds listeners and waits for layout.
 */
package com.fentedex.dogwhistle;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.trinea.android.common.util.ToastUtils;

import com.lidroid.xutils.util.LogUtils;

class MainHandlerCallback implements Handler.Callback {

	final MainActivity activity;

	MainHandlerCallback(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// WhistleLoopRunnable sends message 0 after advancing waveIndex, so each pulse
			// animates the next wave view in turn.
			View waveView = activity.waveLayout.getChildAt(activity.waveIndex);
			Animation whistleOut = AnimationUtils.loadAnimation(activity, R.anim.tween_anim_set_whistle_pulse);
			WhistleAnimationListener listener = new WhistleAnimationListener(activity, waveView, activity.waveIndex);
			activity.showAndAnimate(waveView, whistleOut, listener);
			break;
		case 3:
			ToastUtils.show(activity,
					activity.getApplicationContext().getString(
							R.string.main_album_exception));
			break;
		case 7:
			LogUtils.i("genera...");
			activity.loadPetName();
			activity.loadHeaderImage(activity.croppedUris[1]);
			activity.loadBackground(activity.croppedUris[0]);
			break;
		case 8:
			activity.showWaves();
			break;
		case 9:
			activity.bindListeners();
			activity.addLayoutListener();
			break;
		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage run for every message as well.
		return false;
	}
}
