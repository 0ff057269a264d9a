/*
 * Stand-in for the wallpaper framework's window, which Robolectric never attaches to an engine: a
 * surface over a bitmap that the engine draws into, handed to the engine in place of its own
 * holder, then reported created, sized and visible as the system does for a shown wallpaper.
 */
package com.galreBex.kiss.lwp.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;

import com.android.internal.view.BaseSurfaceHolder;

import org.robolectric.util.ReflectionHelpers;

public class WallpaperWindow extends BaseSurfaceHolder {
	public final Bitmap bitmap;
	/** How many frames the engine has posted. */
	public int posted;

	public WallpaperWindow(int width, int height) {
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		setSurfaceFrameSize(width, height);
	}

	public void show(WallpaperService.Engine engine) {
		ReflectionHelpers.setField(engine, "mSurfaceHolder", this);
		engine.onSurfaceCreated(this);
		engine.onSurfaceChanged(this, PixelFormat.RGBA_8888, bitmap.getWidth(), bitmap.getHeight());
		setVisible(engine, true);
	}

	public static void setVisible(WallpaperService.Engine engine, boolean visible) {
		ReflectionHelpers.setField(engine, "mReportedVisible", visible);
		engine.onVisibilityChanged(visible);
	}

	/**
	 * Like a real surface, the canvas leaves out a bitmap that lies wholly outside it; Robolectric's
	 * bitmap drawing fails on one.
	 */
	@Override
	public Canvas lockCanvas() {
		return new Canvas(bitmap) {
			@Override
			public void drawBitmap(Bitmap image, float left, float top, Paint paint) {
				if (left < getWidth() && top < getHeight() && left + image.getWidth() > 0 && top + image.getHeight() > 0) {
					super.drawBitmap(image, left, top, paint);
				}
			}
		};
	}

	@Override
	public void unlockCanvasAndPost(Canvas canvas) {
		posted++;
	}

	@Override
	public boolean isCreating() {
		return false;
	}

	@Override
	public void setKeepScreenOn(boolean screenOn) {
	}

	@Override
	public void onUpdateSurface() {
	}

	@Override
	public void onRelayoutContainer() {
	}

	@Override
	public boolean onAllowLockCanvas() {
		return true;
	}
}
