package com.fentedex.util;

import android.graphics.Bitmap;

public final class FastBlur {

	/**
	 * A blurred copy of source: a box blur of the given radius, run across the rows and then down
	 * the columns. source itself is left as it is.
	 */
	public static Bitmap fastblur(Bitmap source, int radius) {
		// A mutable ARGB_8888 copy, so the pixels can be written back.
		Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		// The row pass writes into rows. The column pass reads rows and writes back into pixels.
		int[] rows = new int[w * h];
		for (int y = 0; y < h; y++) {
			blurLine(pixels, rows, y * w, 1, w, radius);
		}
		for (int x = 0; x < w; x++) {
			blurLine(rows, pixels, x, w, h, radius);
		}
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/**
	 * Averages each of the length pixels from start, step apart, with its radius neighbours on
	 * either side that lie inside the line, channel by channel.
	 */
	private static void blurLine(int[] in, int[] out, int start, int step,
			int length, int radius) {
		for (int i = 0; i < length; i++) {
			// The window is clipped at the ends, so edge pixels average fewer neighbours. With
			// radius 2, i = 0 averages 3 pixels.
			int from = Math.max(0, i - radius);
			int to = Math.min(length - 1, i + radius);
			int a = 0, r = 0, g = 0, b = 0;
			for (int j = from; j <= to; j++) {
				int color = in[start + j * step];
				// The unsigned shift keeps alpha from going negative.
				a += color >>> 24;
				r += (color >> 16) & 0xff;
				g += (color >> 8) & 0xff;
				b += color & 0xff;
			}
			int count = to - from + 1;
			// Integer division truncates each channel.
			out[start + i * step] = (a / count) << 24 | (r / count) << 16
					| (g / count) << 8 | b / count;
		}
	}
}
