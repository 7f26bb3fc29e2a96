package com.fentedex.dogwhistle;

/**
 * Attribute id arrays for obtainStyledAttributes; each index is the one its view reads.
 */
public final class StyleableAttrs {

	/**
	 * 0 useCenter, 1 strokeWidth, 2 color, 3 inset, 4 startAngle, 5 sweepAngle.
	 */
	public static final int[] RoundProgressBar = new int[] { R.attr.useCenter,
			R.attr.strokeWidth, R.attr.color, R.attr.inset, R.attr.startAngle,
			R.attr.sweepAngle };
}
