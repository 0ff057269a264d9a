/*
 * Runs a second live wallpaper that loops the animation from raw resource w2 behind 44 falling
 * sprite bitmaps, following the same flow as the first service. Each NyanEngine decodes its
 * animation once when constructed, fills its own Rainflakes list on surface creation, and
 * redraws through nyan(). nyan() advances the animation time with tick(), moves and draws the
 * sprites, and reposts itself every 40 ms on the class's static handler while visible. Surface
 * changes set the scale, and visibility changes start or stop the frame chain.
 */
package com.galreBex.kiss.lwp;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Handler;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class Wallpaperservice1 extends WallpaperService {
    static final String TAG = "NYAN";
	InputStream is;
    private static int NUM_OF_RAINDROPS = 35;
	Context mContext = this;
    /**
     * Indexed by CommomPref.geteffect; there are four ids, so indices 0 to 3 are valid.
     */
    public static Integer[] effectImageIds = {
    	
    	R.drawable.e3,R.drawable.e5,R.drawable.e6,R.drawable.none,
    };
    
    /**
     * Static, so all engines of this service queue frames on the same handler and cancel only
     * their own runnable.
     */
    static final Handler mNyanHandler = new Handler();
    @Override
    public void onCreate() {
        super.onCreate();
    }
    @Override
    public Engine onCreateEngine() {
        // A failed decode stops the service and returns null to the wallpaper framework.
        NyanEngine engine = null;
        try {
            engine = new NyanEngine();
        } catch (IOException e) {
            Log.w(TAG, "Error creating NyanEngine", e);
            stopSelf();
        }
        return engine;
    }
    
 
    class NyanEngine extends Engine {
    	
    	int position =CommomPref.getBackground(mContext);
    	/**
    	 * An engine field, so every engine has its own; each call to onSurfaceCreated replaces it
    	 * with a fresh list.
    	 */
    	ArrayList<Snowflakes> Rainflakes;
        private Movie mNyan;
        private int mNyanDuration;
        int mWhen;
        long mStart;
        private Runnable mNyanNyan;
        
        float mScaleX;
        float mScaleY;
        /**
         * Reads and decodes the whole w2 animation immediately. The finally block closes the
         * stream even if decoding throws, and the duration read here is the modulo divisor in
         * tick().
         */
        NyanEngine() throws IOException {

    		is = getResources().openRawResource(R.raw.w2);

            if (is == null)
                throw new IOException("Unable to open R.raw.nyan");
            try {
                mNyan = Movie.decodeStream(is);
                mNyanDuration = mNyan.duration();
            } finally {
                is.close();
                
            }
            
            mWhen = -1; // force a reset on the first tick
            // Posted to the handler so that each frame schedules the next.
            mNyanNyan = new Runnable() {
                public void run() {
                    nyan();
                }
            };
        }
        @Override
        public void onDestroy() {
            super.onDestroy();
            // Cancels the queued frame so nothing draws after destruction.
            mNyanHandler.removeCallbacks(mNyanNyan);
        }
        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
          	
            super.onSurfaceCreated(holder);
            Rainflakes = new ArrayList<Snowflakes>();
            // 35 - (35/2 + 35/5) = 35 - (17 + 7) = 11 with integer division, so the four loops add
            // 44 sprites. Every sprite decodes its own bitmap of the drawable chosen by
            // CommomPref.geteffect, which has to be 0 to 3 for effectImageIds. Coordinates are
            // random inside the movie frame, and the final argument is always 0, since a value in
            // [0, 1) cast to int truncates to 0.
            for (int i = 0; i < NUM_OF_RAINDROPS-(((NUM_OF_RAINDROPS/2)+(NUM_OF_RAINDROPS/5))); i++) {
				Rainflakes.add(new Snowflakes((BitmapFactory.decodeResource(
						getResources(), effectImageIds[CommomPref.geteffect(mContext)])),
						(int) (Math.random() * mNyan.width()), (int) (Math.random() * mNyan.height()), (int) ((Math.random() )) ));
				
			}
            for (int i = 0; i < NUM_OF_RAINDROPS-(((NUM_OF_RAINDROPS/2)+(NUM_OF_RAINDROPS/5))); i++) {
				Rainflakes.add(new Snowflakes((BitmapFactory.decodeResource(
						getResources(), effectImageIds[CommomPref.geteffect(mContext)])),
						(int) (Math.random() * mNyan.width()), (int) (Math.random() * mNyan.height()), (int) ((Math.random() )) ));
				
			}
            for (int i = 0; i < NUM_OF_RAINDROPS-(((NUM_OF_RAINDROPS/2)+(NUM_OF_RAINDROPS/5))); i++) {
				Rainflakes.add(new Snowflakes((BitmapFactory.decodeResource(
						getResources(), effectImageIds[CommomPref.geteffect(mContext)])),
						(int) (Math.random() * mNyan.width()), (int) (Math.random() * mNyan.height()), (int) ((Math.random() )) ));
				
			}
            for (int i = 0; i < NUM_OF_RAINDROPS-(((NUM_OF_RAINDROPS/2)+(NUM_OF_RAINDROPS/5))); i++) {
				Rainflakes.add(new Snowflakes((BitmapFactory.decodeResource(
						getResources(), effectImageIds[CommomPref.geteffect(mContext)])),
						(int) (Math.random() * mNyan.width()), (int) (Math.random() * mNyan.height()), (int) ((Math.random() )) ));
				
			}
        }
        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            
            // Visible restarts drawing through nyan(), while hidden removes the pending frame and
            // the loop ends.
            if (visible) {
                nyan();
            } else {
                mNyanHandler.removeCallbacks(mNyanNyan);
            }
        }
        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format,
                int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            // Ratios that stretch the animation across the surface. For example, a 720-wide
            // surface over a 360-wide animation gives mScaleX 2.0, and each axis is computed
            // independently.
            mScaleX = width / (1.f * mNyan.width());
            mScaleY = height / (1.f * mNyan.height());
            nyan();
        }
        @Override
        public void onOffsetsChanged(float xOffset, float yOffset,
                float xOffsetStep, float yOffsetStep, int xPixelOffset,
                int yPixelOffset) {
            super.onOffsetsChanged(xOffset, yOffset,
                    xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
            nyan();
        }
        void nyan() {
            tick();
            SurfaceHolder holder = getSurfaceHolder();
            Canvas c = null;
            try {
                c = holder.lockCanvas();
                if (c != null) {
                    // This scale also applies to the sprite bitmaps drawn afterwards.
                    c.scale(mScaleX, mScaleY);
                    mNyan.setTime(mWhen);
                    mNyan.draw(c, 0, 0);
                    for (int i = 0; i < Rainflakes.size(); i++) {
						// Sprites fall 1 unit per frame. Past the movie height a sprite is reset
						// to -48 so it reappears from the top, and the same wrap applies to x past
						// the width.
						Rainflakes.get(i).setY(Rainflakes.get(i).getY()+1);
						if (Rainflakes.get(i).getY()>mNyan.height()) {
							Rainflakes.get(i).setY(-48);
						}
						
				if (Rainflakes.get(i).getX()>mNyan.width()) {
					Rainflakes.get(i).setX(-48);
						}
					}
                    for (int i = 0; i < Rainflakes.size(); i++) {
						// Every sprite gets delta() before being drawn at its coordinates.
						Rainflakes.get(i).delta();
						c.drawBitmap(Rainflakes.get(i).getImage(),Rainflakes.get(i).getX(),Rainflakes.get(i).getY(),null);
					}
                }
            } finally {
                // The finally block guarantees the locked canvas is released and posted.
                if (c != null) holder.unlockCanvasAndPost(c);
            }
            // Removing first ensures only one frame stays queued, because the callbacks also call
            // nyan() directly. The delay 1000 / 25 equals 40 ms, roughly 25 frames per second.
            mNyanHandler.removeCallbacks(mNyanNyan);
            if (isVisible()) {
                mNyanHandler.postDelayed(mNyanNyan, 1000 / 25);
            }
        }
        void tick() {
            // The -1 marker restarts the clock at time 0. Afterwards, elapsed milliseconds modulo
            // the duration loop the animation. For example, 7300 ms elapsed with a 3000 ms
            // duration gives a frame time of 1300.
            if (mWhen == -1) {
                mWhen = 0;
                mStart = SystemClock.uptimeMillis();           
            } else {
                long diff = SystemClock.uptimeMillis() - mStart;
                mWhen = (int) (diff % mNyanDuration);
            }
        }
    }
}
