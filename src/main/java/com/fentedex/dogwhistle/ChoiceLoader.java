/*
 * Runs on a worker thread. It reads every Choice row into the picker and then sends message 0 to
 * the picker's UI handler; on a database error it only prints the trace.
 */
package com.fentedex.dogwhistle;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.fentedex.dogwhistle.domain.Choice;

class ChoiceLoader implements Runnable {

	final ActivityChoicePicker picker;

	ChoiceLoader(ActivityChoicePicker picker) {
		this.picker = picker;
	}

	@Override
	public void run() {

		try {
			picker.choices = picker.dbUtils.findAll(Selector.from(Choice.class));
			ActivityChoicePicker.uiHandler.sendEmptyMessage(0);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

}
