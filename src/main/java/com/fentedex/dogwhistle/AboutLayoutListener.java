/*
 * Once the about screen's header icon has been laid out, this listener unregisters itself, so it
 * runs only once. It then draws the logo as a circular bitmap sized from the about header
 * dimension and stores that bitmap on the activity.
 */
package com.fentedex.dogwhistle;

import android.content.res.Resources;
import android.view.ViewTreeObserver;

import com.fentedex.util.ResourceUtil;

class AboutLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final ActivityAbout about;

	AboutLayoutListener(ActivityAbout about) {
		this.about = about;
	}

	@Override
	public void onGlobalLayout() {

		about.headerIcon.getViewTreeObserver().removeGlobalOnLayoutListener(
				this);

		Resources resources = about.getResources();
		int defaultHeaderWidth = (int) (resources.getDimension(R.dimen.about_header_height));
		// Width and height are the same value, so the circle is cut from a square of that size.
		int defaultHeaderHeight = defaultHeaderWidth;

		about.headerBitmap = ResourceUtil.circleImageView(
				resources, R.drawable.logo256,
				defaultHeaderWidth, defaultHeaderHeight,
				5);
		about.headerIcon.setImageBitmap(about.headerBitmap);

	}

}
