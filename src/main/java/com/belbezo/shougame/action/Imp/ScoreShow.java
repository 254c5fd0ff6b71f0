/*
 * Shows the consecutive-hit counter. doubleHitAdd bumps the count and restarts the display timers.
 * drawScore splits the count into digits with Utils.getPoints and draws them with Utils.Brush,
 * plus a label bitmap. For the first 6 draws after a hit, unless the count is 1, it uses copies
 * enlarged by SC; after that it uses the normal bitmaps with the semi-transparent paint.
 */
package com.belbezo.shougame.action.Imp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.obnelix.gancal.MyGameCanvas;
import com.belbezo.shougame.effect.AchievePrompt;
import com.belbezo.shougame.gamestate.Menu_Help;
import com.belbezo.shougame.tools.Utils;

public class ScoreShow 
{
	private final float dMin_y=Utils.getContentH480(10);
	private final float dMax_y=dMin_y*1.4f;
	private float disCount;
	private int doubleHit;
	private float hit_y=Utils.getContentH480(80);
	/**
	 * One tenth of the digit strip's width is used as one digit cell.
	 */
	private float score_w=Menu_Help.hero_DoubleHit[0].getWidth()/10f;
	private float score_h=Menu_Help.hero_DoubleHit[0].getHeight();
	private float score_x=MyGameCanvas.SCREEN_WIDTH-score_w*2;
	private Bitmap[] bit=new Bitmap[2];
	private final float scoreM_w;
	private final float scoreM_h;
	private final float offset_x;
	private final float offset_y;
	private final float offsetM_y;
	private final float offsetM_x;
	private final static float SC=1.4f;
	
	private int drawBig;
	/**
	 * The paint is static, so every instance shares the alpha of 160 set in the constructor.
	 */
	private static final Paint p=new Paint();
	public ScoreShow()
	{
		bit[0]=Utils.ImageMax
		(Menu_Help.hero_DoubleHit[0], SC, SC);
		bit[1]=Utils.ImageMax
		(Menu_Help.hero_DoubleHit[1], SC, SC);
		scoreM_w=bit[0].getWidth()/10f;
		scoreM_h=bit[0].getHeight();
		offset_x=Utils.getContentW800(18);
		offset_y = Utils.getContentH480(0);
		offsetM_y = offset_y * SC;
		offsetM_x = offset_x * SC;
		p.setAlpha(160);
	}
	public final  void drawScore(Canvas g)
	{
		if(doubleHit>0)
		{
			int[] points = Utils.getPoints(doubleHit);
			// The pre-increment makes the first draw after a hit count as 1, so draws 1 to 6 use
			// the enlarged images.
			if((++drawBig)<=6&&doubleHit!=1)
			{
				for (int i = 0; i < points.length; i++) 
				{
					// doubleHitAdd keeps the count at 99 or below, so there are at most two
					// digits. Entry 0 goes to the right-hand slot, the other entry to the left,
					// and a lone digit uses the left slot.
					if(points.length>1&&i==0)
						Utils.Brush(g,
								null,
								score_x + offsetM_x-20,
								hit_y,
								scoreM_w,
								scoreM_h,
								0,
								points[i],bit[0],0);
					else
						Utils.Brush(g,
								null,
								score_x-offsetM_x-20,
								hit_y,
								scoreM_w,
								scoreM_h,
								0,
								points[i],bit[0],0);
				}
				g.drawBitmap(bit[1], score_x-scoreM_w-scoreM_w/2-50,
						hit_y, null);
			}
			else
			{
				for (int i = 0; i < points.length; i++) 
				{
					if(points.length>1&&i==0)
						Utils.Brush(g,
								p,
								score_x+ offset_x- 20,
								hit_y,
								score_w,
								score_h,
								0,
								points[i],
								Menu_Help.hero_DoubleHit[0],
								0);
					else
						Utils.Brush(g,
								p,
								score_x - offset_x - 20,
								hit_y,
								score_w,
								score_h,
								0,
								points[i],
								Menu_Help.hero_DoubleHit[0],
								0);
				}
				g.drawBitmap(Menu_Help.hero_DoubleHit[1], score_x-score_w-score_w/2-50,
						hit_y, null);
			}
			// disCount goes from 0 to 21 over 21 draws; the 22nd draw after the last hit still
			// paints, then clears the count.
			if(disCount<=20)
			{
				disCount++;
			}
			else
				doubleHit=0;
		}
	}
	public final  void doubleHitAdd()
	{
		doubleHit++;
		disCount=0;
		drawBig=0;
		// Reaching 100 hits triggers achievement 8 and restarts the count at 0.
		if(doubleHit>99)
		{
			AchievePrompt.promptAchieve(8);
			doubleHit = 0;
		}
	}
}
