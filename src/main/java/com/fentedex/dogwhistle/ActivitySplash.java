package com.fentedex.dogwhistle;

import android.os.Bundle;
import android.os.Handler;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.fentedex.dogwhistle.domain.Choice;

/**
 * Launcher screen: seeds the choice table on the first start, then opens MainActivity once
 * splashDuration has passed.
 */
public class ActivitySplash extends BaseActivity {

	DbUtils dbUtils;
	Handler splashHandler;
	long splashDuration = 2000;
	long startTime;

	/**
	 * Saves one choice for each preset rate, with the icon of the same index.
	 */
	void seedChoices() throws DbException {
		// defaultHz and icons are paired by index, so icons needs at least as many entries as
		// defaultHz.
		for (int i = 0; i < Choice.defaultHz.length; i++) {
			Choice choice = new Choice();
			choice.setRate(Choice.defaultHz[i]);
			choice.setBitmapName(Choice.icons[i]);
			dbUtils.save(choice);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		startTime = System.currentTimeMillis();
		splashHandler = new Handler(new SplashToMainCallback(this));
		// Database work runs off the main thread.
		new Thread(new DatabaseInitTask(this)).start();
	}

	@Override
	protected void onDestroy() {
		// Null until something assigns it. Setting it to null after closing keeps a second
		// onDestroy from closing it again.
		if (dbUtils != null) {
			dbUtils.close();
			dbUtils = null;
		}
		super.onDestroy();
	}
}
