/*
 * Fills the icon picker dialog's grid with a ChoiceIconAdapter built over the picker and sends
 * item clicks to the picker. The grid is kept in a picker field.
 */
package com.fentedex.dogwhistle;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;

import com.fentedex.util.DialogOperation;

class IconPickerDialogOperation implements DialogOperation {

	final ActivityChoicePicker picker;

	IconPickerDialogOperation(ActivityChoicePicker picker) {
		this.picker = picker;
	}

	@Override
	public void dialogOperation(Dialog dialog, View view) {
		picker.iconGrid = (GridView) view
				.findViewById(R.id.grid_dialog_icon_picker);
		picker.iconGrid.setAdapter(new ChoiceIconAdapter(picker));
		picker.iconGrid.setOnItemClickListener(picker);

	}
}
