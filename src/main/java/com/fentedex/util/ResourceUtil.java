/*
 * Looks up drawables by name and turns pictures, from a Uri or a resource, into round bitmaps with
 * a white ring. Both circleImageView overloads decode their source and hand it to circle. circle
 * scales the picture to the target size, paints it through a shader into a circle, and strokes the
 * border over the circle's edge.
 */
package com.fentedex.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;

import java.io.FileNotFoundException;

public final class ResourceUtil {

	/**
	 * 0 when no resource of that name and type exists.
	 */
	public static int getDrawableByName(Resources resources, String name,
			String type, String packageName) {
		return resources.getIdentifier(name, type, packageName);
	}

	/**
	 * Null when the Uri names no file.
	 */
	public static Bitmap circleImageView(Uri uri, Resources resources,
			int width, int height, int border, Context context) {
		try {
			return circle(ImageUtil.decodeUriAsBitmap(uri, context), width,
					height, border);
		} catch (FileNotFoundException e) {
			return null;
		}
	}

	public static Bitmap circleImageView(Resources resources, int resId,
			int width, int height, int border) {
		return circle(BitmapFactory.decodeResource(resources, resId), width,
				height, border);
	}

	public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * The picture scaled to width x height inside a circle, ringed by a white border of border
	 * pixels.
	 */
	private static Bitmap circle(Bitmap source, int width, int height,
			int border) {
		Bitmap output = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Scaling to width x height first lines the shader's pixels up with the canvas, so the
		// circle shows the whole picture, squeezed if its aspect ratio differs.
		paint.setShader(new BitmapShader(zoomBitmap(source, width, height),
				Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		// The radius comes from the shorter side: 200 by 120 gives 60, and the picture circle
		// shrinks by border, so a border of 4 leaves radius 56.
		float radius = Math.min(width, height) / 2f;
		canvas.drawCircle(width / 2f, height / 2f, radius - border, paint);
		paint.setShader(null);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(border);
		paint.setColor(Color.WHITE);
		// A stroke of width border centred at radius - border/2 covers exactly the band from
		// radius - border to radius; with the numbers above, that is 56 to 60.
		canvas.drawCircle(width / 2f, height / 2f, radius - border / 2f, paint);
		return output;
	}
}
