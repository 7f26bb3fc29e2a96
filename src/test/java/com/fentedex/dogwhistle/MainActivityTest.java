/*
 * Robolectric tests of the main screen reached from the splash, run with native graphics so drawn
 * bitmaps have real pixels to check. They cover the header, the waves and the choice bubbles,
 * hold-to-play, bubble selection and its persistence, the overflow menu and its four targets, the
 * pet name dialog, and the about screen. Private players and lists are read by reflection, and
 * background work is awaited with AppStart.idleUntil.
 */
package com.fentedex.dogwhistle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioTrack;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fentedex.dogwhistle.domain.Choice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

	/**
	 * The resource id a drawable was created from, so icons are compared as ids rather than as
	 * pixels.
	 */
	private static int iconOf(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	private static int iconOf(MainActivity main, Choice choice) {
		return main.getResources().getIdentifier(choice.getBitmapName(), "drawable",
				main.getPackageName());
	}

	private static AudioTrack track(MainActivity main) throws Exception {
		// MainActivity's private wavePlayer and its track, reached by reflection.
		return (AudioTrack) AppStart.field(AppStart.field(main, "wavePlayer"), "track");
	}

	/**
	 * Sum of the animations started on the first waveCount children of waveLayout; above zero
	 * means the waves are moving.
	 */
	private static int animatedWaves(MainActivity main) {
		int animated = 0;
		for (int i = 0; i < main.waveCount; i++) {
			animated += shadowOf(main.waveLayout.getChildAt(i)).getAnimations().size();
		}
		return animated;
	}

	@Test
	public void mainScreenShowsNameHeaderWavesAndChoices() throws Exception {
		MainActivity main = AppStart.main().get();
		assertEquals("My dog", main.petNameView.getText().toString());
		// The header is a drawn bitmap as wide as the dimen main_header_circle_radius; its centre
		// holds a fixed opaque color and its corner pixel has alpha 0, outside the circle.
		Bitmap header = ((BitmapDrawable) main.headerIcon.getDrawable()).getBitmap();
		int radius = (int) main.getResources().getDimension(R.dimen.main_header_circle_radius);
		assertEquals(radius, header.getWidth());
		assertEquals(0xFFFF9800, header.getPixel(radius / 2, radius / 2));
		assertEquals(0, header.getPixel(0, 0) >>> 24);
		int waves = 0;
		for (int i = 0; i < main.waveLayout.getChildCount(); i++) {
			// Waves are the children without an id, which tells them apart from the other
			// children.
			waves += main.waveLayout.getChildAt(i).getId() == View.NO_ID ? 1 : 0;
		}
		assertEquals(10, waves);
		List<?> choices = (List<?>) AppStart.field(main, "choices");
		for (int i = 0; i < 4; i++) {
			// Bubble i is found by the id R.layout.item_choice_oval + i.
			ImageView bubble = (ImageView) main.findViewById(R.layout.item_choice_oval + i);
			assertEquals(iconOf(main, (Choice) choices.get(i)), iconOf(bubble));
		}
		assertEquals(choices.get(0), main.selectedChoice);
		assertEquals(iconOf(main, main.selectedChoice), iconOf(main.choiceImage));
	}

	@Test
	public void holdingPlaySoundsTheSelectedRateAndReleasingStopsIt() throws Exception {
		MainActivity main = AppStart.main().get();
		// A raw ACTION_DOWN at (1,1) starts playback, and the matching ACTION_UP later stops it.
		main.choiceImage.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		AppStart.idleUntil(() -> track(main).getPlayState() == AudioTrack.PLAYSTATE_PLAYING
				&& animatedWaves(main) > 0);
		// The first choice is selected, and 7000 Hz is the rate the player uses for it.
		assertEquals(7000.0, AppStart.field(AppStart.field(main, "wavePlayer"), "frequency"));

		// The release must start exactly one more animation on pulseView.
		int pulses = shadowOf(main.pulseView).getAnimations().size();
		main.choiceImage.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		assertEquals(AudioTrack.PLAYSTATE_STOPPED, track(main).getPlayState());
		assertFalse(main.playing);
		assertEquals(pulses + 1, shadowOf(main.pulseView).getAnimations().size());
	}

	@Test
	public void tappingABubbleSelectsItsChoiceAndIsKeptAcrossARestart() throws Exception {
		ActivityController<MainActivity> controller = AppStart.main();
		MainActivity main = controller.get();
		main.choiceImage.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		AppStart.idleUntil(() -> track(main).getPlayState() == AudioTrack.PLAYSTATE_PLAYING);

		// Clicking a bubble while a tone plays must switch the selection and stop the tone.
		main.findViewById(R.layout.item_choice_oval + 2).performClick();
		List<?> choices = (List<?>) AppStart.field(main, "choices");
		assertEquals(choices.get(2), main.selectedChoice);
		assertEquals(iconOf(main, main.selectedChoice), iconOf(main.choiceImage));
		assertEquals(AudioTrack.PLAYSTATE_STOPPED, track(main).getPlayState());

		// A full teardown and a new start from the splash show that the selection is stored:
		// choice 2 is seeded at 15000 Hz.
		controller.pause().stop().destroy();
		MainActivity restarted = AppStart.main().get();
		assertEquals(15000, restarted.selectedChoice.getRate());
	}

	@Test
	public void overflowMenuShowsItsItemsClosesOnTheMenuKeyAndLeadsToEachScreen() throws Exception {
		MainActivity main = AppStart.main().get();
		// The popup shows after a posted step, hence the idle.
		main.overflowButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView list = (ListView) popup.getContentView().findViewById(R.id.listView);
		String[] items = main.getResources().getStringArray(R.array.main_overflow_items);
		assertEquals(4, list.getAdapter().getCount());
		for (int i = 0; i < 4; i++) {
			assertEquals(items[i], list.getAdapter().getItem(i));
		}
		popup.getContentView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertFalse(popup.isShowing());

		// The list still takes clicks after the popup closes: item 0 opens the album dialog, 1 the
		// name dialog, 2 the picker with request code 3, and 3 the about screen.
		list.performItemClick(null, 0, 0);
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.text_dialog_choose_album));
		list.performItemClick(null, 1, 1);
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.edit_pet_name));
		list.performItemClick(null, 2, 2);
		ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(ActivityChoicePicker.class.getName(), picker.intent.getComponent().getClassName());
		assertEquals(3, picker.requestCode);
		list.performItemClick(null, 3, 3);
		assertEquals(ActivityAbout.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void petNameDialogRejectsABlankNameAndKeepsAGivenOne() throws Exception {
		ActivityController<MainActivity> controller = AppStart.main();
		MainActivity main = controller.get();
		main.onItemClick(1);
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText edit = (EditText) dialog.findViewById(R.id.edit_pet_name);
		// Whitespace alone counts as blank, so a toast appears and the dialog stays open.
		edit.setText("   ");
		dialog.findViewById(R.id.button_positive).performClick();
		assertEquals("please name your pet ", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());

		edit.setText("Rex");
		dialog.findViewById(R.id.button_positive).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("Rex", main.petNameView.getText().toString());

		main.onItemClick(1);
		dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edit_pet_name)).setText("Max");
		// The negative button discards the typed "Max".
		dialog.findViewById(R.id.button_negative).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("Rex", main.petNameView.getText().toString());

		// The name survives a restart, so it is stored and not only shown.
		controller.pause().stop().destroy();
		assertEquals("Rex", AppStart.main().get().petNameView.getText().toString());
	}

	@Test
	public void aboutShowsTheRoundLogoAndTheVersion() throws Exception {
		MainActivity main = AppStart.main().get();
		main.onItemClick(3);
		ActivityAbout about = Robolectric.buildActivity(ActivityAbout.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		// The header is drawn during layout, so the looper must idle before headerBitmap is set.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("version 1.0",
				((TextView) about.findViewById(R.id.text_about_version)).getText().toString());
		int size = about.headerBitmap.getWidth();
		assertEquals(0xFF009688, about.headerBitmap.getPixel(size / 2, size / 2));
		assertEquals(0, about.headerBitmap.getPixel(0, 0) >>> 24);
		assertEquals(about.headerBitmap, ((BitmapDrawable) about.headerIcon.getDrawable()).getBitmap());
	}
}
