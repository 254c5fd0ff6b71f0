/*
 * Plays the hero_Magic sprite once at a requested point. setIsShow shifts the sprite so its
 * reference point (centre_x, centre_y) lands on the given x and y. showDeal advances a frame each
 * call, and showDraw paints while shown. When getFrame reports 25, the sprite is hidden, its frame
 * reset and the shift undone.
 */
package com.belbezo.shougame.action.Imp;

import android.graphics.Canvas;

import com.belbezo.shougame.action.BitmapsSpriteTime;
import com.belbezo.shougame.gamestate.Menu_Help;
import com.belbezo.shougame.tools.Utils;

public class MagicShow 
{
	private BitmapsSpriteTime bSprite;
	private int show_x;
	private int show_y;
	private int centre_x;
	private int centre_y;
	private boolean isShow;
	public MagicShow()
	{
		bSprite = new BitmapsSpriteTime(Menu_Help.hero_Magic,
				0,true,//index loop
				new int[]
				{
			 0,0,0,1,1,1,2,2,2,3,3,3,4,4,4
			,5,5,5,6,6,6,7,7,7,8,8,8
				});
		centre_x = (int) Utils.getContentW800(320);
		centre_y =(int) Utils.getContentH480(434);
	}
	public void showDraw(Canvas g)
	{
		if(isShow)
		{
			bSprite.paintMa(g, null);
		}
	}
	public void showDeal()
	{
		if(isShow)
		{
			bSprite.NextFrames();
			dealCancle();
		}
	}
	private void dealCancle()
	{
		if(bSprite.getFrame()==25)
		{
			isShow=false;
			bSprite.setFrame(-1);
			// Undoing the shift and zeroing show_x and show_y lets the next setIsShow apply a
			// fresh offset.
			bSprite.move(-show_x,-show_y);
			show_x=show_y=0;
		}
	}
	public void setIsShow(boolean isShow,float x,float y)
	{
		// A request made while already showing is ignored, so a running animation is not moved.
		if(!this.isShow)
		{
			this.isShow=isShow;
			if(show_x==0&&show_y==0)
			{
				show_x=(int)x-centre_x;
				show_y=(int)y-centre_y;
				bSprite.move(show_x,show_y);
			}
		}
	}
}
