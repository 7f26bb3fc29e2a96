/*
 * Robolectric tests of how MainActivity takes a header or background picture from the album or the
 * camera. Each test opens the chooser dialog, feeds a generated PNG back as the chooser's result,
 * checks the crop request started from it, writes the crop's output file itself and then delivers
 * the crop result. The helpers are called in that order: choose returns the pick or capture
 * request, result hands that request back and returns the crop request, and output reads the file
 * the crop is asked to write. The tests then check the shown bitmap, shared preferences and files
 * on disk, and restart the activity through AppStart to see what persists.
 */
package com.fentedex.dogwhistle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureTest {

	/**
	 * The host's media store, as far as a camera intent reaches it for an app that targets an
	 * SDK below 30: a scan answers the file's own Uri.
	 */
	public static class MediaScanner extends ContentProvider {
		@Override
		public Bundle call(String method, String path, Bundle extras) {
			Bundle scanned = new Bundle();
			scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return scanned;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		/**
		 * The other operations answer null or zero rows, so call is the only one that returns
		 * data.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args,
				String order) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Writes a 40 x 40 PNG to file: black on the left half, color on the right.
	 */
	private static Uri image(File file, int color) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLACK);
		// The arguments are offset 0, stride 20, x 20, y 0, width 20 and height 40, so columns 20
		// to 39 take color. Pixel (30, 20) is therefore color and pixel (19, 20) stays black.
		bitmap.setPixels(fill(color), 0, 20, 20, 0, 20, 40);
		// A crop's output path can sit in a directory that does not exist yet, so it is created
		// before the stream opens.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		// PNG is lossless and ignores the quality argument, so the exact colors survive the round
		// trip that the assertEquals checks rely on.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return Uri.fromFile(file);
	}

	private static int[] fill(int color) {
		int[] pixels = new int[20 * 40];
		java.util.Arrays.fill(pixels, color);
		return pixels;
	}

	private static int headerCentre(MainActivity main) {
		Bitmap header = ((BitmapDrawable) main.headerIcon.getDrawable()).getBitmap();
		// Samples three quarters across and halfway down, which lands in the colored right half at
		// any scale; a 40-wide bitmap is read at x 30.
		return header.getPixel(header.getWidth() * 3 / 4, header.getHeight() / 2);
	}

	/**
	 * Taps the header (or, for the background, menu item 0), then the dialog's album or camera.
	 */
	private static ShadowActivity.IntentForResult choose(MainActivity main, boolean background,
			int option) {
		if (background) {
			// The background is reached through menu item 0 instead of the header icon.
			main.onItemClick(0);
		} else {
			main.headerIcon.performClick();
		}
		// Clicks the album or camera entry, by id, in the dialog that the tap just opened.
		ShadowDialog.getLatestDialog().findViewById(option).performClick();
		return shadowOf(main).getNextStartedActivityForResult();
	}

	/**
	 * Hands back the result of request and returns the crop it starts.
	 */
	private static ShadowActivity.IntentForResult result(MainActivity main,
			ShadowActivity.IntentForResult request, Intent data) {
		// receiveResult matches request.intent to the started request, so the activity gets
		// RESULT_OK and data under that request's code.
		shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, data);
		return shadowOf(main).getNextStartedActivityForResult();
	}

	private static Uri output(ShadowActivity.IntentForResult request) {
		return request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
	}

	@Test
	public void headerFromTheAlbumIsCroppedShownRoundAndKept() throws Exception {
		ActivityController<MainActivity> controller = AppStart.main();
		MainActivity main = controller.get();
		ShadowActivity.IntentForResult pick = choose(main, false, R.id.text_dialog_choose_album);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// These tests use request code 0 for the album pick, 1 for the camera and 2 for the crop.
		assertEquals(0, pick.requestCode);

		Uri picked = image(new File(main.getCacheDir(), "picked.png"), Color.BLUE);
		ShadowActivity.IntentForResult crop = result(main, pick, new Intent().setData(picked));
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(2, crop.requestCode);
		assertEquals(picked, crop.intent.getData());
		assertEquals(main.headerWidth, crop.intent.getIntExtra("outputX", 0));
		Uri cropped = output(crop);
		// Index 1 of croppedUris is the header's crop target; the background test expects index 0.
		assertEquals(main.croppedUris[1], cropped);

		// Nothing runs the started crop activity here, so the test writes the crop's output file
		// before reporting success.
		image(new File(cropped.getPath()), Color.BLUE);
		// The crop result carries an empty intent; the test expects the picture to be read from
		// the output file that the request named.
		shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
		assertEquals(Color.BLUE, headerCentre(main));
		assertEquals(cropped.toString(), BaseActivity.preferences.getString(
				main.getString(R.string.main_pref_key_header_path), null));

		controller.pause().stop().destroy();
		// A fresh start after destroy still shows blue, read back through the stored path.
		assertEquals(Color.BLUE, headerCentre(AppStart.main().get()));

		new File(cropped.getPath()).delete();
		// Once the cropped file is deleted, a new start shows 0xFFFF9800 at the sample point
		// instead of the picture.
		assertEquals(0xFFFF9800, headerCentre(AppStart.main().get()));
	}

	@Test
	public void headerFromTheCameraIsCroppedAndTheShotDeleted() throws Exception {
		// The provider must be registered before the activity starts so that it is in place when
		// the capture result arrives.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		MainActivity main = AppStart.main().get();
		ShadowActivity.IntentForResult capture = choose(main, false, R.id.text_dialog_choose_camera);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		assertEquals(1, capture.requestCode);
		// The capture request's EXTRA_OUTPUT names the file the camera would fill; the test writes
		// a green image there in the camera's place.
		File shot = new File(output(capture).getPath());

		image(shot, Color.GREEN);
		// The camera answers with no data, so the crop must take its source from the file the
		// activity chose.
		ShadowActivity.IntentForResult crop = result(main, capture, new Intent());
		assertEquals(2, crop.requestCode);
		assertEquals(Uri.fromFile(shot), crop.intent.getData());

		image(new File(output(crop).getPath()), Color.GREEN);
		shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
		assertEquals(Color.GREEN, headerCentre(main));
		// After the crop succeeds, the original shot is expected to be deleted.
		assertFalse(shot.exists());
	}

	@Test
	public void backgroundIsShownBlurredSavedAndNotBlurredAgain() throws Exception {
		ActivityController<MainActivity> controller = AppStart.main();
		MainActivity main = controller.get();
		ShadowActivity.IntentForResult pick = choose(main, true, R.id.text_dialog_choose_album);
		ShadowActivity.IntentForResult crop = result(main, pick,
				new Intent().setData(image(new File(main.getCacheDir(), "picked.png"), Color.WHITE)));
		Uri cropped = output(crop);
		assertEquals(main.croppedUris[0], cropped);
		// The background crop is sized to backgroundWidth, while the header crop uses headerWidth.
		assertEquals(main.backgroundWidth, crop.intent.getIntExtra("outputX", 0));

		image(new File(cropped.getPath()), Color.WHITE);
		shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
		Bitmap shown = ((BitmapDrawable) main.backgroundView.getBackground()).getBitmap();
		assertEquals(main.backgroundWidth, shown.getWidth());
		String blured = main.getString(R.string.is_background_blured);
		// The test waits until the is_background_blured preference turns true before it reads the
		// saved file.
		AppStart.idleUntil(() -> BaseActivity.preferences.getBoolean(blured, false));

		byte[] saved = Files.readAllBytes(new File(cropped.getPath()).toPath());
		Bitmap blurred = BitmapFactory.decodeByteArray(saved, 0, saved.length);
		// JPEG data starts with the bytes FF D8, so this checks that the blurred result was
		// written back over the crop as JPEG.
		assertEquals(0xD8, saved[1] & 0xff);
		// Pixel (19, 20) is black next to the white column 20, so a blur mixes the two and the
		// pixel must be neither pure color.
		int edge = blurred.getPixel(19, 20);
		assertNotEquals(Color.BLACK, edge);
		assertNotEquals(Color.WHITE, edge);

		controller.pause().stop().destroy();
		main = AppStart.main().get();
		// After a restart the background bitmap is 40 wide, the width of the saved file.
		assertEquals(40, ((BitmapDrawable) main.backgroundView.getBackground()).getBitmap().getWidth());
		// The unchanged bytes show that the already blurred file is not blurred and rewritten on
		// the second start.
		assertArrayEquals(saved, Files.readAllBytes(new File(cropped.getPath()).toPath()));
	}
}
