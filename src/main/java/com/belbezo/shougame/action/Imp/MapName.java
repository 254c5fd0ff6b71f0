/*
 * Shows the level title banner and the blinking low-HP warning through static state. setNameBegin
 * loads and centres the title, resets alpha to 255 and sets count. dealName counts calls and, from
 * count 50, fades alpha by 5 per call. drawName paints with that alpha and, at zero, recycles the
 * bitmap and sets count to -1, which stops both. From count 0, fading starts at the 50th call and
 * takes 51 more calls (255 / 5).
 */
package com.belbezo.shougame.action.Imp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.obnelix.gancal.MyGameCanvas;
import com.obnelix.gancal.R;
import com.belbezo.shougame.tools.Utils;

public class MapName 
{
	//关卡名称
	private static Bitmap bit;
	private static int count=0;
	//hp槽警告
	private static int countHp;
	
	private static final Paint p=new Paint();
	private static int alpha=255;
	private static final Matrix m=new Matrix();
	private static Bitmap bit2=Utils.getTosdcardImage
		(MyGameCanvas.context,R.drawable.jg);
	
	private static float X1=Utils.PE10+Utils.PE40*3f;
	public final static void drawName(Canvas g)
	{
		if(count==-1)
			return ;
		
		p.setAlpha(alpha);
		g.drawBitmap(bit, m, p);
		if(alpha==0)
		{
			bit.recycle();
			bit=null;
			count=-1;return ;
		}
		return ;
	}
	public final static void dealName()
	{
		if(count==-1)
			return ;
		count++;
		if(count>=50)
		{
			if(alpha-5<=0)
				alpha=0;
			else
				alpha-=5;
		}	
	}	
	public final static void setNameBegin(int index)
	{
		bit=Utils.getTosdcardImage
		(MyGameCanvas.context,R.drawable.jj+(index-1));
		final int w=(int) Utils.getContentW800(bit.getWidth());
		final int h=(int) Utils.getContentH480(bit.getHeight());
		m.set(Utils.m);
		m.postTranslate((MyGameCanvas.SCREEN_WIDTH-w)>>1,
				((MyGameCanvas.SCREEN_HEIGHT-h)>>1)-Utils.getContentH480(80));
		
		alpha=255;
		// Levels 4 and 10 start at 40, so their fade begins after 10 calls instead of 50.
		if(index==4||index==10)
		{
			count=40;
		}
		else
			count=0;
		System.out.println(count+"setNameBeginsetNameBegin"+index);
	}
	public final static void drawHpLow(Canvas g,float x,float y)
	{
		m.set(Utils.m);
		m.postTranslate(X1+x,y);
		// countHp cycles through 0 to 10, and the warning shows when countHp % 10 is at most 6:
		// values 0–6 and 10, which is 8 of every 11 frames.
		if(countHp%10<=6)
			g.drawBitmap(bit2, m, null);
	}
	public final static void dealHpLow()
	{
		if(countHp<10)
			countHp++;
		else
			countHp=0;
	}
}
