/*
 * Base activity that loads the default shared preferences into a static field on every create. It
 * starts a FlurryAgent session when the activity starts and ends it when the activity stops.
 * setVersion fills a TextView with the version label followed by the installed version name.
 */
package com.fentedex.dogwhistle;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

public class BaseActivity extends Activity {

	public static SharedPreferences preferences = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The field is static, so every activity that extends this one shares the instance most
		// recently set here.
		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	protected void setVersion(TextView version) {
		PackageInfo packageInfo;
		try {
			packageInfo = getPackageManager().getPackageInfo(getPackageName(),
					0);
			version.setText(getString(R.string.version) + " "
					+ packageInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, the trace is printed and the TextView keeps its old
			// text.
			e.printStackTrace();
		}
	}

}
