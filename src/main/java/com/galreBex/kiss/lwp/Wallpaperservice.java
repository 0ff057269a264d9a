/*
 * Runs a live wallpaper that loops an animated image decoded from raw resource w1 as the backdrop
 * and draws 44 sprite bitmaps over it that fall down the screen. The service creates NyanEngine
 * instances. Each engine decodes the animation once in its constructor and refills its own
 * Rainflakes list when its surface is created. Drawing happens in nyan(), which reposts itself on
 * the static handler every 40 ms while the wallpaper is visible. tick() maps elapsed uptime onto a
 * time inside the animation loop, and the surface, visibility and offset callbacks set the scale
 * and restart the frame chain.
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

public class Wallpaperservice extends WallpaperService {
    static final String TAG = "NYAN";
	InputStream is;
    private static int NUM_OF_RAINDROPS = 35;
	Context mContext = this;
    /**
     * Drawable ids chosen by the effect setting; with four entries, valid indices are 0 to 3.
     */
    public static Integer[] effectImageIds = {
    	
    	R.drawable.e3,R.drawable.e5,R.drawable.e6,R.drawable.none,
    };
    
    /**
     * One handler for every engine of this service, so each engine cancels only its own runnable
     * instead of clearing the queue.
     */
    static final Handler mNyanHandler = new Handler();
    @Override
    public void onCreate() {
        super.onCreate();
    }
    @Override
    public Engine onCreateEngine() {
        // If the constructor throws, the service stops itself and null is handed back to the
        // wallpaper framework.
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
    	 * Held by each engine, so a preview and the home screen keep their own sprites; each
    	 * onSurfaceCreated replaces it.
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
         * Decodes the whole animation up front and closes the stream in finally even when decoding
         * throws. mNyanDuration later serves as the divisor in tick().
         */
        NyanEngine() throws IOException {

    		is = getResources().openRawResource(R.raw.w1);

            if (is == null)
                throw new IOException("Unable to open R.raw.nyan");
            try {
                mNyan = Movie.decodeStream(is);
                mNyanDuration = mNyan.duration();
            } finally {
                is.close();
                
            }
            
            mWhen = -1; // force a reset on the first tick
            // Lets the handler call back into nyan() for the next frame.
            mNyanNyan = new Runnable() {
                public void run() {
                    nyan();
                }
            };
        }
        @Override
        public void onDestroy() {
            super.onDestroy();
            // Dropping the pending frame keeps the handler from drawing after the engine is
            // destroyed.
            mNyanHandler.removeCallbacks(mNyanNyan);
        }
        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
          	
            super.onSurfaceCreated(holder);
            Rainflakes = new ArrayList<Snowflakes>();
            // Each of the four loops runs 35 - (35/2 + 35/5) = 35 - (17 + 7) = 11 times under
            // integer division, so the list ends with 44 sprites. Each sprite decodes its own copy
            // of the drawable picked by CommomPref.geteffect, which must return 0 to 3 to stay
            // inside effectImageIds. Positions are random within the movie frame, and the last
            // argument is always 0 because casting a value in [0, 1) to int truncates it.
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
            
            // Becoming visible restarts the frame chain through nyan(). Becoming hidden cancels
            // the pending frame so the chain stops.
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
            // Stretches the animation to fill the surface. For example, a 1080x1920 surface over a
            // 540x960 animation gives 2.0 on both axes, and the axes differ when the aspect ratios
            // do.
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
                    // The scale stays in effect for the sprites drawn after the animation as well.
                    c.scale(mScaleX, mScaleY);
                    mNyan.setTime(mWhen);
                    mNyan.draw(c, 0, 0);
                    for (int i = 0; i < Rainflakes.size(); i++) {
						// Each frame moves every sprite down by 1. Once a sprite passes the movie
						// height it jumps to -48 so it re-enters from above, and x wraps the same
						// way.
						Rainflakes.get(i).setY(Rainflakes.get(i).getY()+1);
						if (Rainflakes.get(i).getY()>mNyan.height()) {
							Rainflakes.get(i).setY(-48);
						}
						
				if (Rainflakes.get(i).getX()>mNyan.width()) {
					Rainflakes.get(i).setX(-48);
						}
					}
                    for (int i = 0; i < Rainflakes.size(); i++) {
						// delta() is applied to each sprite before it is drawn at its current
						// coordinates.
						Rainflakes.get(i).delta();
						c.drawBitmap(Rainflakes.get(i).getImage(),Rainflakes.get(i).getX(),Rainflakes.get(i).getY(),null);
					}
                }
            } finally {
                // Releasing in finally means the locked canvas is posted even if drawing throws.
                if (c != null) holder.unlockCanvasAndPost(c);
            }
            // Clearing before posting keeps at most one frame pending, even though nyan() is also
            // called directly from the visibility, surface and offset callbacks. The delay 1000 /
            // 25 is 40 ms, about 25 frames per second.
            mNyanHandler.removeCallbacks(mNyanNyan);
            if (isVisible()) {
                mNyanHandler.postDelayed(mNyanNyan, 1000 / 25);
            }
        }
        void tick() {
            // The first call starts the clock at 0. Later calls take elapsed milliseconds modulo
            // the duration so the animation loops. For example, 4500 ms elapsed with a 2000 ms
            // duration gives a frame time of 500.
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
