/*
 * Checks that the text's shine shader moves by a tenth of the view's width each time the view is
 * drawn, by measuring the view at 100 by 20, drawing it twice and reading the shader's local
 * translation.
 */
package com.fentedex.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextViewShinnerTest {

	@Test
	public void shineMovesATenthOfTheWidthEachFrame() {
		TextViewShinner view = new TextViewShinner(RuntimeEnvironment.getApplication(),
				Robolectric.buildAttributeSet().build());
		view.setText("My dog");
		view.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(20, MeasureSpec.EXACTLY));
		view.layout(0, 0, 100, 20);
		Canvas canvas = new Canvas(Bitmap.createBitmap(100, 20, Bitmap.Config.ARGB_8888));
		view.draw(canvas);
		// Two draws make two frames; at a tenth of 100 per frame, the shader is expected to sit at
		// x 20.
		view.draw(canvas);

		Matrix shift = new Matrix();
		view.getPaint().getShader().getLocalMatrix(shift);
		float[] values = new float[9];
		shift.getValues(values);
		assertEquals(20f, values[Matrix.MTRANS_X], 0f);
	}
}
