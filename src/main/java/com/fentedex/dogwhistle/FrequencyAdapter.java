/*
 * Lists the picker's saved choices as one text row each, showing the rate in hertz with the
 * choice's icon drawn to the left of the text.
 */
package com.fentedex.dogwhistle;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fentedex.dogwhistle.domain.Choice;

import java.util.ArrayList;

class FrequencyAdapter extends BaseAdapter {

	final ActivityChoicePicker picker;

	FrequencyAdapter(ActivityChoicePicker activityChoicePicker) {
		picker = activityChoicePicker;
	}

	@Override
	public int getCount() {
		// A null list is replaced on the picker with an empty one, so getView can later index
		// picker.choices without a null check.
		if (picker.choices == null) {
			picker.choices = new ArrayList<>();
		}
		return picker.choices.size();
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
					R.layout.item_frequency_setting, null);
		}
		// The root of the item layout is used directly as the TextView.
		TextView frequency = (TextView) convertView;
		Choice choice = picker.choices.get(position);
		frequency.setText(choice.getRate() + " Hz");
		int drawableId = picker.getDrawableId(choice);
		// Only the left drawable is set, and the zeros leave top, right and bottom empty.
		frequency.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
		return convertView;
	}
}
