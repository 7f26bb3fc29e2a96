package com.fentedex.dogwhistle;

import android.os.Handler;
import android.os.Message;

/**
 * Rebuilds the picker's choice list when message 0 arrives and ignores other codes. Returning
 * false leaves the message for the handler's own handling as well.
 */
class ChoicePickerHandler implements  Handler.Callback {

	final ActivityChoicePicker picker;

	ChoicePickerHandler(ActivityChoicePicker picker) {
		this.picker = picker;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			picker.initChoiceList();

			break;

		default:
			break;
		}
		return false;
	}
}
