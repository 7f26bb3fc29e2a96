/*
 * Builds RoundProgressBar views from Robolectric attribute sets and lays them out at 100 by 100
 * with a padding of 2. The test reads the private paint and rect fields by reflection and compares
 * them with the stroke, fill, color, inset and angle values that were given.
 */
package com.fentedex.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.fentedex.dogwhistle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class RoundProgressBarTest {

	private static Object field(RoundProgressBar bar, String name) throws Exception {
		Field field = RoundProgressBar.class.getDeclaredField(name);
		// The fields are private, so reflection must lift access before they can be read.
		field.setAccessible(true);
		return field.get(bar);
	}

	private static RoundProgressBar laidOut(AttributeSet attrs) {
		RoundProgressBar bar = new RoundProgressBar(RuntimeEnvironment.getApplication(), attrs);
		bar.setPadding(2, 2, 2, 2);
		bar.layout(0, 0, 100, 100);
		return bar;
	}

	@Test
	public void readsTheSixAttributesAtTheirIndexes() throws Exception {
		RoundProgressBar arc = laidOut(Robolectric.buildAttributeSet()
				.addAttribute(R.attr.useCenter, "false")
				.addAttribute(R.attr.strokeWidth, "10")
				.addAttribute(R.attr.color, "#ff00ff00")
				.addAttribute(R.attr.inset, "4")
				.addAttribute(R.attr.startAngle, "30")
				.addAttribute(R.attr.sweepAngle, "120").build());
		assertEquals(30, arc.getStartAngle());
		assertEquals(120, arc.getSweepAngle());
		Paint paint = (Paint) field(arc, "paint");
		assertEquals(Paint.Style.STROKE, paint.getStyle());
		assertEquals(10f, paint.getStrokeWidth(), 0f);
		assertEquals(0xff00ff00, paint.getColor());
		// With inset 4 and stroke 10 the test expects the oval from 9 to 91.
		assertEquals(new RectF(9, 9, 91, 91), field(arc, "rect"));

		RoundProgressBar sector = laidOut(Robolectric.buildAttributeSet()
				.addAttribute(R.attr.useCenter, "true")
				.addAttribute(R.attr.strokeWidth, "10").build());
		assertEquals(Paint.Style.FILL, ((Paint) field(sector, "paint")).getStyle());
		// In fill mode the oval is the padded box from 2 to 98, and the stroke width of 10 has no
		// effect on it.
		assertEquals(new RectF(2, 2, 98, 98), field(sector, "rect"));
		// With no sweepAngle given, the sweep is expected to be 90.
		assertEquals(90, sector.getSweepAngle());
	}
}
