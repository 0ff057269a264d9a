/*
 * Runs a live wallpaper that loops an animated movie decoded from a raw resource and draws a field
 * of falling sprite bitmaps over it. Each engine decodes the movie once when it is built and fills
 * its sprite list whenever a surface is created. Drawing happens in nyan(), which tick() feeds
 * with the current movie time. After each frame, nyan() reposts itself on the shared static
 * handler every 40 ms while the engine is visible. Visibility changes, surface size changes and
 * offset changes all call nyan() directly, and the repost logic keeps only one frame pending per
 * engine.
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

public class Wallpaperservice2 extends WallpaperService {
    Context mContext=this;

    /**
     * With 35, each fill loop in onSurfaceCreated runs 35 - (17 + 7) = 11 times, so four loops
     * give 44 sprites.
     */
    static private int NUM_OF_RAINDROPS = 35;
    static final String TAG = "NYAN";
    /**
     * CommomPref.geteffect must return 0 to 3 to index this array, or the fill loops throw
     * ArrayIndexOutOfBoundsException.
     */
    public static Integer[] effectImageIds = {R.drawable.e3, R.drawable.e5, R.drawable.e6, R.drawable.none};

    InputStream is;

    /**
     * A single static handler, created with the no-argument constructor, is bound to the Looper of
     * the thread that initializes this class, and every engine posts its frames through it.
     */
    static final Handler mNyanHandler = new Handler();

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public Engine onCreateEngine() {
        // Returns null after stopSelf() when the movie cannot be opened.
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

        ArrayList<Snowflakes> Rainflakes;
        private Movie mNyan;
        private int mNyanDuration;
        int position = CommomPref.getBackground(mContext);
        int mWhen;
        long mStart;
        float mScaleX;
        float mScaleY;


        /**
         * The movie is decoded in full here, and the finally block closes the stream even if
         * decoding throws.
         */
        NyanEngine() throws IOException {
            super();

            is = getResources().openRawResource(R.raw.w3);
            if (is == null) {
                throw new IOException("Unable to open R.raw.nyan");
            } else {
                try {
                    mNyan = Movie.decodeStream(is);
                    mNyanDuration = mNyan.duration();
                } finally {
                    is.close();
                }
            }
            // -1 marks that no frame has been drawn yet, so the first tick() starts the clock
            // instead of computing an offset.
            mWhen = -1;


            // This runnable must be assigned before any callback can post it, because nyan() posts
            // it and removes it by identity.
            mNyanNyan = new Runnable() {
                public void run() {

                    nyan();
                }
            };


        }


        @Override
        public void onDestroy() {
            super.onDestroy();
            // Cancels this engine's pending frame so the handler does not draw after the engine is
            // gone.
            mNyanHandler.removeCallbacks(mNyanNyan);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            // Each new surface replaces the whole list, so sprites never build up across surface
            // recreations.
            Rainflakes = new ArrayList<>();

            for (int i = 0; i < NUM_OF_RAINDROPS - (((NUM_OF_RAINDROPS / 2) + (NUM_OF_RAINDROPS / 5))); i++) {
                // Each sprite decodes its own copy of the chosen bitmap and gets a random position
                // inside the movie frame, and (int) Math.random() is always 0 because the value
                // is below 1.
                Rainflakes.add(new Snowflakes(BitmapFactory.decodeResource(getResources(), effectImageIds[CommomPref.geteffect(mContext)]), (int) (Math.random() * (mNyan.width())), (int) (Math.random() * (mNyan.height())), (int) (Math.random())));
            }
            for (int i = 0; i < NUM_OF_RAINDROPS - (((NUM_OF_RAINDROPS / 2) + (NUM_OF_RAINDROPS / 5))); i++) {
                Rainflakes.add(new Snowflakes(BitmapFactory.decodeResource(getResources(), effectImageIds[CommomPref.geteffect(mContext)]), (int) (Math.random() * (mNyan.width())), (int) (Math.random() * (mNyan.height())), (int) (Math.random())));
            }
            for (int i = 0; i < NUM_OF_RAINDROPS - (((NUM_OF_RAINDROPS / 2) + (NUM_OF_RAINDROPS / 5))); i++) {
                Rainflakes.add(new Snowflakes(BitmapFactory.decodeResource(getResources(), effectImageIds[CommomPref.geteffect(mContext)]), (int) (Math.random() * (mNyan.width())), (int) (Math.random() * (mNyan.height())), (int) (Math.random())));
            }
            for (int i = 0; i < NUM_OF_RAINDROPS - (((NUM_OF_RAINDROPS / 2) + (NUM_OF_RAINDROPS / 5))); i++) {
                Rainflakes.add(new Snowflakes(BitmapFactory.decodeResource(getResources(), effectImageIds[CommomPref.geteffect(mContext)]), (int) (Math.random() * (mNyan.width())), (int) (Math.random() * (mNyan.height())), (int) (Math.random())));
            }

        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            // A visible wallpaper restarts the frame loop at once, and a hidden one drops its
            // pending frame.
            if (visible) {
                nyan();
            } else {
                mNyanHandler.removeCallbacks(mNyanNyan);
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width,
                                     int height) {
            super.onSurfaceChanged(holder, format, width, height);
            // Stretches the movie to fill the surface, so a 540-pixel-wide movie on a 1080-pixel
            // surface gives mScaleX = 2.0.
            mScaleX = width / (1.f * mNyan.width());
            mScaleY = height / (1.f * mNyan.height());
            nyan();
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset,
                                     float xOffsetStep, float yOffsetStep, int xPixelOffset,
                                     int yPixelOffset) {
            super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep,
                    xPixelOffset, yPixelOffset);
            nyan();
        }

        void nyan() {
            tick();

            final SurfaceHolder holder = getSurfaceHolder();

            Canvas c = null;
            try {
                c = holder.lockCanvas();
                if (c != null) {

                    // Sprites are drawn after this scale, so their coordinates are in movie units,
                    // not surface pixels.
                    c.scale(mScaleX, mScaleY);
                    mNyan.setTime(mWhen);
                    mNyan.draw(c, 0, 0);

                    for (int i = 0; i < Rainflakes.size(); i++) {
                        // Each frame moves a sprite down 1 unit, and once it passes the movie
                        // height it restarts at -48, just above the top edge.
                        Rainflakes.get(i).setY(Rainflakes.get(i).getY() + 1);
                        if (Rainflakes.get(i).getY() > mNyan.height()) {
                            Rainflakes.get(i).setY(-48);
                        }

                        if (Rainflakes.get(i).getX() > mNyan.width()) {
                            Rainflakes.get(i).setX(-48);
                        }
                    }
                    for (int i = 0; i < Rainflakes.size(); i++) {
                        // delta() runs before the draw so the sprite is drawn in its updated
                        // state.
                        Rainflakes.get(i).delta();
                        c.drawBitmap(Rainflakes.get(i).getImage(), Rainflakes.get(i).getX(), Rainflakes.get(i).getY(), null);
                    }


                }

            } finally {
                // The canvas is unlocked only if the lock succeeded, and it is posted even if
                // drawing throws.
                if (c != null)
                    holder.unlockCanvasAndPost(c);
            }

            // Removing first means several direct calls to nyan() still leave exactly one pending
            // frame.
            mNyanHandler.removeCallbacks(mNyanNyan);
            if (isVisible()) {
                // A 40 ms delay gives about 25 frames per second, and the loop stops once the
                // engine is hidden.
                mNyanHandler.postDelayed(mNyanNyan, 40);
            }
        }

        private Runnable mNyanNyan;

        void tick() {

            if (mWhen == -1) {
                mWhen = 0;
                mStart = SystemClock.uptimeMillis();
            } else {
                long diff = SystemClock.uptimeMillis() - mStart;
                // mNyanDuration must be positive for this modulo, and with a start at 1000, a
                // current time of 5300 and a duration of 2000, diff is 4300 and mWhen is 300.
                mWhen = (int) (diff % mNyanDuration);
            }
        }
    }
}
