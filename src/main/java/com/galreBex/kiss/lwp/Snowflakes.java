package com.galreBex.kiss.lwp;

import android.graphics.Bitmap;

/**
 * One falling sprite of a wallpaper: its bitmap, its position in movie units and a sideways drift.
 * The services move y themselves; delta() adds the drift to x once a frame.
 */
public class Snowflakes {
	private Bitmap image;
	private int x;
	private int y;
	private int drift;

	public Snowflakes(Bitmap image, int x, int y, int drift) {
		this.image = image;
		this.x = x;
		this.y = y;
		this.drift = drift;
	}

	public Bitmap getImage() {
		return image;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public void delta() {
		x += drift;
	}
}
