/*
 * TextView whose text shimmers. A gradient one view-width wide, translucent-opaque-translucent
 * white, becomes the text paint's shader. Each draw shifts it right by a tenth of the width and
 * schedules the next frame 50 ms later.
 */
package com.fentedex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewShinner extends TextView{

	private Paint paint;
	private LinearGradient gradient;
	private Matrix matrix ;
	private int viewWidth;
	private int offset;
	private boolean shining = true;

	/**
	 * The constructor that layout inflation calls.
	 */
	public TextViewShinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(shining&&matrix!=null){
			// With a width of 300, the offset climbs 30 per frame and wraps to -300 once it passes
			// 600, so the highlight sweeps in from the left again.
			offset = offset + viewWidth/10;	
			if( offset > viewWidth * 2){
				offset = -viewWidth;
			}
			matrix.setTranslate(offset, 0);
			gradient.setLocalMatrix(matrix);
			postInvalidateDelayed(50);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The gradient is built once, on the first size change with a positive measured width.
		// Until then matrix stays null, which stops onDraw from animating.
		if(viewWidth == 0){
			viewWidth = getMeasuredWidth();
			if(viewWidth>0){
				paint = getPaint();
				gradient = new LinearGradient(-viewWidth, 0, 0, 0, new int[]{0x33ffffff,0xffffffff,0x33ffffff}, new float[]{0,0.5f,1},Shader.TileMode.CLAMP);
				paint.setShader(gradient);
				matrix = new Matrix();
			}
		}
	}
}
