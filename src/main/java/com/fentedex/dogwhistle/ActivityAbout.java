/*
 * Shows the about screen: onCreate inflates the layout, registers an AboutLayoutListener on the
 * header icon's view tree for layout passes, and fills the version text through the inherited
 * setVersion.
 */
package com.fentedex.dogwhistle;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

public class ActivityAbout extends BaseActivity {

	ImageView headerIcon;
	Bitmap headerBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		headerIcon = (ImageView) findViewById(R.id.image_about_header);
		headerIcon.getViewTreeObserver().addOnGlobalLayoutListener(
				new AboutLayoutListener(this));
		setVersion((TextView) findViewById(R.id.text_about_version));
	}
}
