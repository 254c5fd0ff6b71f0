/*
 * Static draw and touch hooks that share fields: listener reacts only to a finger lift and tests
 * its point against touchRect and touchRectCopy, while listenerIn tests coordinates passed in by
 * the caller against touchRect and inRect.
 */
package com.belbezo.shougame.expand;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.obnelix.gancal.MyGameCanvas;

public class PlaySdk {
	private static final Matrix matrix = new Matrix();
	private static final float scaleX = MyGameCanvas.SCREEN_WIDTH/800;
	private static final float scaleY = MyGameCanvas.SCREEN_HEIGHT/480;
	private static final RectF touchRect = new RectF();
	
	private static Matrix matrixIn;
	private static final Matrix matrixCopy = new Matrix();
	private static final float scaleXCopy = MyGameCanvas.SCREEN_WIDTH/800;
	private static final float scaleYCopy = MyGameCanvas.SCREEN_HEIGHT/480;
	private static final RectF touchRectCopy = new RectF();
	
	private static final RectF inRect = new RectF();
	
	
	public static final void drawPlay(Canvas c){
	}
	
	public static final void listener(MotionEvent e){
		// Down and move events fall through this check, so a press counts only where the finger
		// leaves the screen.
		if(e.getAction()==MotionEvent.ACTION_UP){
			if(touchRect.contains(e.getX(), e.getY())){
				
			}
			if(touchRectCopy.contains(e.getX(), e.getY())){
				
			}
		}
	}
	
	public static final void drawPlayIn(Canvas c){
	}
	
	public static final void listenerIn(float x,float y){
		if(touchRect.contains(x, y)){
			
		}
		if(inRect.contains(x, y)){
		}
	}
}
