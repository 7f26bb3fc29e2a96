/*
 * Supplies the picker's grid of choice icons, with one cell per entry in Choice.icons, each
 * showing the drawable the picker resolves for that icon name.
 */
package com.fentedex.dogwhistle;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fentedex.dogwhistle.domain.Choice;

class ChoiceIconAdapter extends BaseAdapter {

	final ActivityChoicePicker picker;

	ChoiceIconAdapter(ActivityChoicePicker activityChoicePicker) {
		picker = activityChoicePicker;
	}

	@Override
	public int getCount() {
		return Choice.icons.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(picker.getApplicationContext(),
					R.layout.item_picker_dialog_icon, null);
			// The inflated root is stored as its own tag, so the cast below treats the item
			// layout's root as the ImageView.
			convertView.setTag(convertView);
		}
		ImageView icon = (ImageView) convertView.getTag();
		// A fresh Choice carries only the bitmap name, which is all getDrawableId needs to resolve
		// a resource id.
		Choice choice = new Choice();
		choice.setBitmapName(Choice.icons[position]);
		int resId = picker.getDrawableId(choice);
		icon.setImageResource(resId);
		return convertView;
	}

}
