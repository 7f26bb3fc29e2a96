/*
 * Clears the menu's showing flag whenever its PopupWindow closes, whatever caused the dismissal.
 */
package com.fentedex.view;

import android.widget.PopupWindow;

class MenuDismissListener implements PopupWindow.OnDismissListener {

	final DropDownMenu menu;

	MenuDismissListener(DropDownMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onDismiss() {
		menu.showing = false;
	}

}
