/*
 * Caches a row's label TextView in the view tag, avoiding repeated lookups.
 */
package com.fentedex.view;

import android.widget.TextView;

final class ItemViewHolder {
	final MenuItemAdapter adapter;
	public TextView label;

	ItemViewHolder(MenuItemAdapter adapter) {
		this.adapter = adapter;
	}
}
