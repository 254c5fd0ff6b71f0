/*
 * Models one reusable projectile that flies horizontally at 30 px per move and shows an explosion
 * sprite where it hits. A coordinate of 0 on either axis marks the bullet as parked: move and
 * setHit then do nothing, and draw skips the picture. setPosition launches it, move advances it,
 * setHit tests it against a target rectangle and starts the explosion, and deal steps that
 * explosion. draw parks and cancels the bullet once it leaves the screen.
 */
package com.belbezo.shougame.action;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.obnelix.gancal.MyGameCanvas;
import com.belbezo.shougame.tools.Utils;

public class Bullet {

	// 将炮弹可以重复用的
	private BitmapsSprite mapS;
	Bitmap bit;

	private static final byte ONSCREEN = 2;
	private static final byte CANCLE = 3;

	private boolean isBom;
	private float bullet_x, bullet_y;
	private float bulletWidth, bulletHeight;
	private byte bullet_state;
	private byte orientation;
	private final static byte LEFT = 2;
	private final static byte RIGHT = 3;
	private final static int bullet_Sp = 30;
	private Matrix matrix = new Matrix();
	private final RectF bounds = new RectF();

	/** bit is the bullet's picture, mapS the explosion drawn where it hits. */
	public Bullet(Bitmap bit, BitmapsSprite mapS) {
		this.bit = bit;
		this.mapS = mapS;
		bulletWidth = bit.getWidth();
		bulletHeight = bit.getHeight();
	}

	public void setPosition(float x, float y) {

		// Undoing the old offset before adding the new one keeps the matrix translation equal to
		// (bullet_x, bullet_y), which every later postTranslate relies on.
		matrix.postTranslate(-bullet_x, -bullet_y);
		bullet_x = x;
		bullet_y = y;
		matrix.postTranslate(x, y);
		
		bounds.set(bullet_x, bullet_y, bullet_x + bulletWidth, bullet_y
				+ bulletHeight);
		setBulletONSCREEN();
	}

	public void setBulletCancle() {
		bullet_state = CANCLE;
	}
	public void setBulletONSCREEN() {
		bullet_state = ONSCREEN;
	}
	public boolean isCancle() {
		return bullet_state == CANCLE;
	}

	public void setOri(byte or) {
		orientation = or;
	}

	public void move() {
		if (bullet_x == 0 || bullet_y == 0)
			return;
		// Example: launched at (100, 50) facing RIGHT, one move puts it at (130, 50); orientation
		// values other than LEFT or RIGHT leave it still.
		switch (orientation) {
		case LEFT:
			bullet_x -= bullet_Sp;
			matrix.postTranslate(-bullet_Sp, 0);
			break;
		case RIGHT:
			bullet_x += bullet_Sp;
			matrix.postTranslate(bullet_Sp, 0);
			break;
		}
		bounds.set(bullet_x, bullet_y, bullet_x + bulletWidth, bullet_y
				+ bulletHeight);
	}
	public void move(float x,float y) {
		if (bullet_x == 0 || bullet_y == 0)
			return;
		bullet_y+=y;
		bullet_x+=x;
		matrix.postTranslate(x,y);
		bounds.set(bullet_x, bullet_y, bullet_x + bulletWidth, bullet_y
				+ bulletHeight);
	}
	public void deal() {
		dealBulletBom();
	}

	public void draw(Canvas canvas) {
		// The screen test runs before anything else, so a bullet past any edge is reset to (0, 0),
		// marked cancelled for reuse and not drawn this frame.
		if (bullet_x < 0 || bullet_x > MyGameCanvas.SCREEN_WIDTH
				|| bullet_y < 0 || bullet_y > MyGameCanvas.SCREEN_HEIGHT) {
			matrix.postTranslate(-bullet_x, -bullet_y);
			bullet_x = 0;
			bullet_y = 0;
			setBulletCancle();
			bounds.set(bullet_x, bullet_y, bullet_x + bulletWidth, bullet_y
					+ bulletHeight);
			return;
		}
		drawBulletBom(canvas);
		if (bullet_x == 0 || bullet_y == 0)
			return;
		canvas.drawBitmap(bit, matrix, null);
		
	}

	public void drawBulletBom(Canvas canvas) {
		if (isBom) {
			switch (orientation) {
			case LEFT:
				mapS.paintMa(canvas, null);
				break;
			case RIGHT:
				mapS.paintMa_(canvas, null);
				break;
			}
		}
	}

	public void dealBulletBom() {
		if (isBom) {
			mapS.NextFrame();
			// Frame -1 marks the explosion sprite idle; setHit treats any frame above 0 as an
			// explosion still running.
			if(mapS.isLastFrame(null)){
				isBom = false;
				mapS.setFrame(-1);
				System.out.println("---------------ending--------");
			}
		}
	}
	int count = 0;
	public boolean setHit(RectF R) {
		// No new hit is reported while the shared explosion sprite is still playing.
		if(mapS.getFrame()>0)return false;

		if (!Utils.isRect(bounds, R)||bullet_x == 0 || bullet_y == 0)
			return false;
		switch (orientation) {
		case LEFT:
			mapS.setPosition(R.left, R.centerY()-mapS.getHeight()/2.0F);
			break;
		case RIGHT:
			mapS.setPosition(R.left - mapS.getWidth() / 2.0F, R.centerY()
					- mapS.getHeight() / 2.0F);
			break;
		}
		System.out.println("bullet_x" + bounds.centerX() + "bullet_y"
				+ bounds.centerY());
		isBom = true;
		// Shifting the bullet 10000 px left takes it off screen, so the next draw parks and
		// cancels it while the explosion plays where the target was.
		bullet_x -= 10000;
		matrix.postTranslate(-10000, 0);
		bounds.set(bullet_x, bullet_y, bullet_x + bulletWidth, bullet_y
				+ bulletHeight);
		return true;
	}

}
