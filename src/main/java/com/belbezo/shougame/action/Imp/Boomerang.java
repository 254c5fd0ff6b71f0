/*
 * Runs one thrown boomerang and its six explosion effects. setPosition places it and marks it on
 * screen. deal moves it one step along its orientation and advances the explosions. move(float,
 * float) follows the screen scroll. setHit tests it against an NPC and starts explosions. draw
 * paints it and, once its travel budget is spent, zeroes its position. A zero bullet_y is the "not
 * flying" marker that move, draw and setHit check. The explosion array is static, so all instances
 * share it, and each constructor replaces all six entries.
 */
package com.belbezo.shougame.action.Imp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.obnelix.gancal.MyGameCanvas;
import com.belbezo.shougame.effect.BoomEffect;
import com.belbezo.shougame.tools.Utils;

/**
 * 触发BOOM状态下武器 ，回旋镖镖单独处理
 * 
 * 
 */
public class Boomerang 
{
	/**
	 * bullet_Sp is the distance moved per step; bullet_Sp_ is half the width of the strip that
	 * setHit tests against an NPC.
	 */
	public static final int bullet_Sp = (int) Utils.getContentW800(20);
	public static final int bullet_Sp_ = (int) Utils.getContentW800(10);
	private static final int bullet_Off =(int) Utils.getContentH480(30);
	/**
	 * LEFT equals ONSCREEN and RIGHT equals CANCLE, but they never clash, because LEFT and RIGHT
	 * are only compared with orientation and the others only with bullet_state.
	 */
	private static final byte CANCLE = 3;
	private static final byte LEFT = 2;
	private static final byte ONSCREEN = 2;
	private static final byte RIGHT = 3;
	/**方向*/
	private byte orientation;
	
	private byte bullet_state;
	
	private Matrix matrixRight = new Matrix();
	
	private Matrix matrixLeft = new Matrix();
	 
	/**
	 * Travel budget: each step subtracts bullet_Sp, and draw ends the flight at zero or below. If
	 * bullet_Sp were 20 and the width 800, setPosition's 799 would last 40 steps (799 - 800 = -1).
	 */
	public float distanceLeft = MyGameCanvas.SCREEN_WIDTH;
	
	int count=0;
	
	private RectF r = new RectF();
	
	private float bullet_x=0,//
				bullet_y=0;
	Bitmap bit;
	
	private final float b_w,//
						b_h;
	/*****************爆炸*******************/
	private static final BoomEffect[] be=new BoomEffect[6];
	private byte beCount;
	private byte beIndex;
/**
 * 初始化回旋镖
 * @param bit  图片资源
 */
	public Boomerang(Bitmap bit) 
	{
		this.bit=bit;
		final int imgwidth = bit.getWidth();
		final int imgheight = bit.getHeight();
		final float[] shift = Utils.shiftRect(imgwidth, imgheight);
		matrixRight.postScale(shift[0] / imgwidth, shift[1] / imgheight);
		// The negative x scale mirrors the image, so matrixLeft draws it extending leftward from
		// its translation point.
		matrixLeft.postScale(-shift[0] / imgwidth, shift[1] / imgheight);
		b_w = shift[0];
		b_h = shift[1];
		r.set(bullet_x, bullet_y, bullet_x + b_w, bullet_y + b_h);
		initEffect();
	}
	private void initEffect()
	{
		for(int i=0;i<be.length;i++)
		{
			be[i]=new BoomEffect();
		}
	}
/**
 * 设置坐标
 * @param _f_x _f_y 全局坐标
 * @param _orienit 方向
 */
	public void setPosition(float _f_x, float _f_y, byte _orienit) 
	{
		int x = (int) _f_x;
		int y = (int) _f_y;
		orientation = _orienit;
		//回旋镖重新设定
		distanceLeft = MyGameCanvas.SCREEN_WIDTH -1;
		// The matrices keep accumulated translations, so the old position is subtracted before the
		// new one is added.
		matrixRight.postTranslate(-bullet_x, -bullet_y);
		matrixRight.postTranslate(x, y);
		switch (orientation) 
		{
		case LEFT:
			// The two b_w terms cancel, so the net shift is x - bullet_x, as for RIGHT; only the
			// hit rectangle differs, spanning x - b_w to x.
			matrixLeft.postTranslate(-bullet_x + b_w, -bullet_y);
			matrixLeft.postTranslate(x - b_w, y);
			r.set(x - b_w, y, x, y + b_h);
			break;
		case RIGHT:
			matrixLeft.postTranslate(-bullet_x, -bullet_y);
			matrixLeft.postTranslate(x, y);
			r.set(x, y, x + b_w, y + b_h);
			break;
		}
		bullet_x=x;
		bullet_y=y;
		bullet_state = ONSCREEN;
	}
	/**
	 * 设置取消状态
	 */
	public  void setBulletCancle()
	{
		bullet_state=CANCLE;
	}
	public void setBulletONSCREEN()
	{
		bullet_state=ONSCREEN;
	}
	public boolean isCancle()
	{
		return bullet_state==CANCLE;
	}
	/**
	 * 对投掷武器的处理
	 * @param num 未使用
	 */
	public void move(int num) 
	{
		if(bullet_y==0)
			return;
		switch (orientation) 
		{
		case LEFT:
			distanceLeft -= bullet_Sp;
			bullet_x-=bullet_Sp;
			matrixLeft.postTranslate(-bullet_Sp, 0);
			//回旋镖镜像处理
			matrixRight.postTranslate(-bullet_Sp, 0);
			
			r.set(bullet_x-b_w, bullet_y, bullet_x, bullet_y + b_h);
			break;
		case RIGHT:
			distanceLeft -= bullet_Sp;
			bullet_x+=bullet_Sp;

			matrixRight.postTranslate(bullet_Sp, 0);
			matrixLeft.postTranslate(bullet_Sp, 0);

			r.set(bullet_x, bullet_y, bullet_x + b_w, bullet_y + b_h);
			break;
		}
	}
/**
 * 屏幕移动偏移处理
 * @param offset_x
 * @param offset_y
 */
	public void move(float offset_x, float offset_y) 
	{
		// This early return also skips shifting the explosions while the boomerang is not flying.
		if(bullet_y==0)
			return;
		bullet_y += offset_y;
		bullet_x += offset_x;
		matrixRight.postTranslate(offset_x, offset_y);
		matrixLeft.postTranslate(offset_x, offset_y);

		for (BoomEffect b : be) 
		{
			b.hitMap(offset_x,offset_y);
		}
	}
	/**
	 * 移动回旋镖并处理爆炸效果
	 * @param num 传给 move
	 */
	public void deal(int num)
	{
		move(num);
		for (BoomEffect b : be) 
		{
			b.dealBoom();
		}
	}
	
	/**
	 * 绘制回旋镖
	 * @param canvas
	 */
	public void draw(Canvas canvas) 
	{
		// When the budget is spent, the hit count and budget are reset. An uncancelled boomerang
		// has its matrices translated back to the origin and its coordinates zeroed, which stops
		// it flying.
		if(distanceLeft<=0)
		{
			beCount=0;
			distanceLeft=MyGameCanvas.SCREEN_WIDTH;
			if(bullet_state!=CANCLE)
			{
				matrixRight.postTranslate(-bullet_x, -bullet_y);
				matrixLeft.postTranslate(-bullet_x, -bullet_y);
				bullet_x =bullet_y=0;
				setBulletCancle();
				r.set(bullet_x, bullet_y, bullet_x + b_w, bullet_y + b_h);
			}
		}
		else if(bullet_y!=0)
		{
			switch (orientation) 
			{
			case LEFT:
				canvas.drawBitmap(bit, 
						matrixLeft, null);
				break;
			case RIGHT:
				canvas.drawBitmap(bit, 
						matrixRight, null);
				break;
			}
		}
		// Explosions are drawn on every call, whether or not the boomerang is flying.
		for (BoomEffect b : be) 
		{
			b.drawBoom(canvas);
		}
	}
	 /**
    * setHit.判断是否击中
    */
	public boolean setHit(NpcARPG npc,int cout) 
	{
		boolean hitted = false;
		final RectF hit =npc.Hit_R;
			if(bullet_y==0)
				return hitted;
			
			// The NPC box is narrowed to a strip 2 × bullet_Sp_ wide around its horizontal centre,
			// at full height.
			if(Utils.isRectF(r
					,new RectF(hit.left + hit.width()/2-bullet_Sp_
								, hit.top
								, hit.width()/2+hit.left+bullet_Sp_
								, hit.bottom)))
				if(npc.setIsBoom(Weapon.wpAtkO_BI))
				{
					beCount++;
					// Once the hit count passes Weapon.odds_BI, the budget is zeroed so the next
					// draw ends the flight, and no explosion is started.
					if(Weapon.odds_BI<beCount)
					{
						distanceLeft=0;
					}
					else 
					{
						// Explosions are reused round-robin over the six slots.
						if(beIndex>be.length-1)
							beIndex=0;
						if(orientation==LEFT)
						{
							be[beIndex++].setBoom(
									r.left
									, r.top-bullet_Off
									,orientation);
						}
						else
						{
							be[beIndex++].setBoom(
									r.left-Utils.PE10
									, r.top-bullet_Off
									,orientation);
						}
						hitted = true;
					}
				}
		return hitted;
	}
}
