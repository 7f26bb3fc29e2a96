/*
 * Robolectric tests of the choice picker, reached the way a user reaches it. Each test boots the
 * splash and main screen through AppStart, taps main's menu item 2, and starts the picker with the
 * recorded intent. It then waits until the picker's list has an adapter. Assertions read the list
 * rows, the dialogs Robolectric records, the SQLite table written by xUtils, and private fields by
 * reflection, so renaming tonePlayer, track or frequency breaks them. Expected values rely on the
 * four seeded choices in their seeded order.
 */
package com.fentedex.dogwhistle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioTrack;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fentedex.dogwhistle.domain.Choice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ActivityChoicePickerTest {

	/**
	 * Kept so a test can feed the picker's result back to this same main screen.
	 */
	private MainActivity main;
	/**
	 * The launch main recorded; its intent starts the picker and is reused when the result is
	 * delivered.
	 */
	private ShadowActivity.IntentForResult request;

	/**
	 * The picker as the main screen's menu item 2 opens it, once its list is filled.
	 */
	private ActivityChoicePicker openPicker() throws Exception {
		main = AppStart.main().get();
		main.onItemClick(2);
		request = shadowOf(main).getNextStartedActivityForResult();
		ActivityChoicePicker picker = Robolectric.buildActivity(ActivityChoicePicker.class,
				request.intent).setup().get();
		// The choices load on a background thread, so the test waits for the adapter instead of
		// assuming setup filled it.
		AppStart.idleUntil(() -> list(picker).getAdapter() != null);
		return picker;
	}

	/**
	 * Taps the choice at position and returns the frequency dialog it opens.
	 */
	private static Dialog edit(ActivityChoicePicker picker, int position) {
		// A null view is enough, since the picker reads only the position.
		list(picker).performItemClick(null, position, position);
		return ShadowDialog.getLatestDialog();
	}

	private static ListView list(ActivityChoicePicker picker) {
		return (ListView) picker.findViewById(R.id.list_choice);
	}

	private static TextView row(ActivityChoicePicker picker, int position) {
		// Renders the row afresh from the adapter, so it shows the data after notifyDataSetChanged
		// without a layout pass.
		return (TextView) list(picker).getAdapter().getView(position, null, list(picker));
	}

	private static int icon(Activity activity, String name) {
		return activity.getResources().getIdentifier(name, "drawable", activity.getPackageName());
	}

	private static String table(Activity activity) {
		// Reads the database file directly, so the rows show what was written rather than what the
		// picker holds in memory.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				activity.getDatabasePath("xUtils.db").getPath(), null, 0);
		// One line per row in _id order, a rate, a space and an icon name, so a single row can be
		// swapped with String.replace.
		Cursor cursor = db.rawQuery("SELECT rate, bitmapName FROM Choice ORDER BY _id", null);
		StringBuilder rows = new StringBuilder();
		while (cursor.moveToNext()) {
			rows.append(cursor.getInt(0)).append(' ').append(cursor.getString(1)).append('\n');
		}
		cursor.close();
		db.close();
		return rows.toString();
	}

	private static AudioTrack track(ActivityChoicePicker picker) throws Exception {
		// Valid only after a play has created tonePlayer, since the reflection runs on that
		// object.
		return (AudioTrack) AppStart.field(AppStart.field(picker, "tonePlayer"), "track");
	}

	@Test
	public void listsEveryStoredChoiceWithItsRateAndIcon() throws Exception {
		ActivityChoicePicker picker = openPicker();
		assertEquals(4, list(picker).getAdapter().getCount());
		for (int i = 0; i < 4; i++) {
			TextView row = row(picker, i);
			assertEquals(Choice.defaultHz[i] + " Hz", row.getText().toString());
			assertEquals(icon(picker, Choice.icons[i]),
					shadowOf(row.getCompoundDrawables()[0]).getCreatedFromResId());
		}
	}

	@Test
	public void positiveStoresTheNewRateAndIconAndNegativeStoresNothing() throws Exception {
		ActivityChoicePicker picker = openPicker();
		String before = table(picker);
		Dialog dialog = edit(picker, 1);
		TextView label = (TextView) dialog.findViewById(R.id.text_dialog_requency_setting);
		SeekBar seekBar = (SeekBar) dialog.findViewById(R.id.seekbar_dialog_frequency_settting);
		// Row 1 is seeded at 10000 Hz, and the dialog opens on the stored rate.
		assertEquals("10000 Hz", label.getText().toString());
		assertEquals(10000, seekBar.getProgress());
		// setProgress fires onProgressChanged, so the label follows the bar.
		seekBar.setProgress(12345);
		assertEquals("12345 Hz", label.getText().toString());

		dialog.findViewById(R.id.image_dialog_frequency_settting).performClick();
		GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.grid_dialog_icon_picker);
		assertEquals(Choice.icons.length, grid.getAdapter().getCount());
		grid.performItemClick(null, 6, 6);
		ImageView iconImage = (ImageView) dialog.findViewById(R.id.image_dialog_frequency_settting);
		assertEquals(icon(picker, Choice.icons[6]),
				shadowOf(iconImage.getDrawable()).getCreatedFromResId());

		dialog.findViewById(R.id.button_dialog_frequency_setting_positive).performClick();
		assertFalse(dialog.isShowing());
		// Only row 1 changes, from 10000 with icon 1 to 12345 with icon 6; every other row must
		// match exactly.
		String after = before.replace("10000 " + Choice.icons[1], "12345 " + Choice.icons[6]);
		assertEquals(after, table(picker));
		assertEquals("12345 Hz", row(picker, 1).getText().toString());

		// This edit changes both rate and icon and then leaves by the negative button, so the
		// table and row 2's seeded 15000 Hz must stay as they were.
		dialog = edit(picker, 2);
		((SeekBar) dialog.findViewById(R.id.seekbar_dialog_frequency_settting)).setProgress(500);
		dialog.findViewById(R.id.image_dialog_frequency_settting).performClick();
		((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.grid_dialog_icon_picker))
				.performItemClick(null, 0, 0);
		dialog.findViewById(R.id.button_dialog_frequency_setting_negative).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(after, table(picker));
		assertEquals("15000 Hz", row(picker, 2).getText().toString());
	}

	@Test
	public void playSoundsTheSeekBarRateUntilPressedAgainOrClosed() throws Exception {
		ActivityChoicePicker picker = openPicker();
		Dialog dialog = edit(picker, 0);
		((SeekBar) dialog.findViewById(R.id.seekbar_dialog_frequency_settting)).setProgress(8000);
		dialog.findViewById(R.id.image_dialog_frequency_setting_play).performClick();
		// Playback may start asynchronously, so the test polls for the playing state.
		AppStart.idleUntil(() -> track(picker).getPlayState() == AudioTrack.PLAYSTATE_PLAYING);
		// The tone takes the bar value at the moment of the tap, stored as a double.
		assertEquals(8000.0, AppStart.field(AppStart.field(picker, "tonePlayer"), "frequency"));
		assertFalse(shadowOf(picker.playView).getAnimations().isEmpty());

		dialog.findViewById(R.id.image_dialog_frequency_setting_play).performClick();
		assertEquals(AudioTrack.PLAYSTATE_STOPPED, track(picker).getPlayState());

		dialog.findViewById(R.id.image_dialog_frequency_setting_play).performClick();
		AppStart.idleUntil(() -> track(picker).getPlayState() == AudioTrack.PLAYSTATE_PLAYING);
		// cancel ends in onDismiss, which must stop the tone; idling the looper delivers the
		// dismiss.
		dialog.cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(AudioTrack.PLAYSTATE_STOPPED, track(picker).getPlayState());
	}

	@Test
	public void mainScreenShowsTheStoredIconsAndTheChoiceLastOpened() throws Exception {
		ActivityChoicePicker picker = openPicker();
		Dialog dialog = edit(picker, 3);
		dialog.findViewById(R.id.image_dialog_frequency_settting).performClick();
		((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.grid_dialog_icon_picker))
				.performItemClick(null, 9, 9);
		dialog.findViewById(R.id.button_dialog_frequency_setting_positive).performClick();
		// finish returns the last tapped position, 3, as the result.
		picker.finish();

		shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK,
				shadowOf(picker).getResultIntent());
		int stored = icon(main, Choice.icons[9]);
		// Main gives bubble i the view id R.layout.item_choice_oval + i, so bubble 3 is found this
		// way.
		assertEquals(stored, shadowOf(((ImageView) main.findViewById(R.layout.item_choice_oval + 3))
				.getDrawable()).getCreatedFromResId());
		// Choice 3 is seeded at 19000 Hz, and main selects it from the returned position.
		assertEquals(19000, main.selectedChoice.getRate());
		assertEquals(stored, shadowOf(main.choiceImage.getDrawable()).getCreatedFromResId());
	}
}
