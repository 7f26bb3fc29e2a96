/*
 * Builds intents that ask other apps for pictures: a gallery pick, with or without a crop, a
 * camera shot, and a crop of an existing Uri. The crop variants share putCropExtras, so the result
 * is written as a JPEG to a given file Uri instead of coming back inside the result.
 * decodeUriAsBitmap reads such a picture back through the content resolver.
 */
package com.fentedex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.FileNotFoundException;

/**
 * Starts the host's gallery, camera and crop apps; each result comes back to the activity's
 * onActivityResult under the given request code.
 */
public final class ImageUtil {

	/**
	 * BitmapFactory returns null when the stream holds no decodable image; a Uri that cannot be
	 * opened throws FileNotFoundException instead.
	 */
	public static Bitmap decodeUriAsBitmap(Uri uri, Context context)
			throws FileNotFoundException {
		return BitmapFactory.decodeStream(context.getContentResolver()
				.openInputStream(uri));
	}

	public static void choosePictureFromAlbum(Activity activity, int requestCode) {
		// With no crop extras, the result only carries the picked image's Uri in its data.
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * The gallery crops the picked picture itself and writes it to out.
	 */
	public static void choosePictureFromAlbum(Activity activity, Uri out,
			int aspectX, int aspectY, int outputX, int outputY, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		putCropExtras(intent, out, aspectX, aspectY, outputX, outputY);
		activity.startActivityForResult(intent, requestCode);
	}

	public static void choosePictureFromCamera(Activity activity, Uri out,
			int requestCode) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT, the camera writes the full picture to out instead of returning a
		// small thumbnail.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
		activity.startActivityForResult(intent, requestCode);
	}

	public static void cropImageUri(Activity activity, Uri in, Uri out,
			int aspectX, int aspectY, int outputX, int outputY, int requestCode) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(in, "image/*");
		putCropExtras(intent, out, aspectX, aspectY, outputX, outputY);
		activity.startActivityForResult(intent, requestCode);
	}

	private static void putCropExtras(Intent intent, Uri out, int aspectX,
			int aspectY, int outputX, int outputY) {
		intent.putExtra("crop", "true");
		// aspectX to aspectY is the ratio of the crop frame, for example 1 and 1 for a square;
		// outputX by outputY is the pixel size of the written picture.
		intent.putExtra("aspectX", aspectX);
		intent.putExtra("aspectY", aspectY);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("scale", true);
		// With return-data false, the cropper writes to EXTRA_OUTPUT instead of putting the bitmap
		// into the result intent.
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
	}
}
