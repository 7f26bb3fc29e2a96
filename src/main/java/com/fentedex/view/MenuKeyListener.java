/*
 * Closes a showing DropDownMenu when the menu key arrives and returns true to consume it. Other
 * keys, or the menu key while the menu is hidden, pass through.
 */
package com.fentedex.view;

import android.view.KeyEvent;
import android.view.View;

class MenuKeyListener implements View.OnKeyListener {
	final DropDownMenu menu;

	MenuKeyListener(DropDownMenu menu) {
		this.menu = menu;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean ret = false;

		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			if (menu.showing) {
				menu.showing = false;
				menu.dismiss();
				ret = true;
			}
			break;

		default:
			break;
		}
		return ret;
	}

}
