/*
 * Adapter that shows each string in DropDownMenu.items as a row inflated from layoutId. The row
 * position doubles as the item id.
 */
package com.fentedex.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fentedex.dogwhistle.R;

final class MenuItemAdapter extends BaseAdapter {
	final DropDownMenu menu;
	int layoutId;

	public MenuItemAdapter(DropDownMenu menu, int layoutId) {
		this.menu = menu;
		this.layoutId = layoutId;
	}

	@Override
	public int getCount() {
		return menu.items.size();
	}

	@Override
	public Object getItem(int position) {
		return menu.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// New rows are inflated and get an ItemViewHolder stored as their tag. Recycled rows reuse
		// that holder, so each call only sets the text.
		ItemViewHolder h = null;
		if (convertView == null) {
			convertView = menu.inflater.inflate(layoutId, null);
			h = new ItemViewHolder(this);
			convertView.setTag(h);
			h.label = (TextView) convertView.findViewById(R.id.text_pop_item);
		} else {
			h = (ItemViewHolder) convertView.getTag();
		}
		// The cast requires every item to be a CharSequence, which the Strings from addItems are.
		h.label.setText((CharSequence) menu.items.get(position));
		return convertView;
	}

}
