/*
 * Plays a looping animated movie from a different raw resource as a live wallpaper, with falling
 * sprite bitmaps drawn over it. The engine constructor decodes the movie and sets up the
 * self-reposting frame runnable. onSurfaceCreated builds the sprite list, and onSurfaceChanged
 * works out the scale that stretches the movie to the surface. nyan() draws one frame: tick() sets
 * the movie time from uptime, then the movie and sprites are drawn and the next frame is queued 40
 * ms later on the static handler, but only while the engine is visible.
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

public class Wallpaperservice3 extends WallpaperService {
    Context mContext=this;
    /**
     * Each of the four fill loops makes 35 - (35/2 + 35/5) = 35 - 24 = 11 sprites, for 44 in all.
     */
    static private int NUM_OF_RAINDROPS = 35;
    /**
     * The preference index from CommomPref.geteffect picks one of these four drawables and must be
     * in the range 0 to 3.
     */
    public static Integer[] effectImageIds = {R.drawable.e3, R.drawable.e5, R.drawable.e6, R.drawable.none};

    static final String TAG = "NYAN";
    InputStream is;
    /**
     * A static handler is shared by every engine of this service, and each engine cancels only its
     * own runnable.
     */
    static final Handler mNyanHandler = new Handler();

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public Engine onCreateEngine() {
        // When the constructor throws, the service stops itself and hands back a null engine.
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

        NyanEngine() throws IOException {
            super();

            is = getResources().openRawResource(R.raw.w4);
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

            // A sentinel of -1 makes the first tick() record the start time and show frame 0.
            mWhen = -1;


            mNyanNyan = new Runnable() {
                public void run() {

                    nyan();
                }
            };


        }


        @Override
        public void onDestroy() {
            super.onDestroy();
            // Drops any queued frame so no draw is attempted on a destroyed engine.
            mNyanHandler.removeCallbacks(mNyanNyan);
        }
        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            // A fresh list per surface discards sprites from any earlier surface.
            Rainflakes = new ArrayList<>();

            for (int i = 0; i < NUM_OF_RAINDROPS - (((NUM_OF_RAINDROPS / 2) + (NUM_OF_RAINDROPS / 5))); i++) {
                // The bitmap is decoded again for every sprite, and x and y are random within the
                // movie width and height.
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
            if (visible) {
                // Becoming visible draws immediately and restarts the cycle, while becoming hidden
                // cancels it.
                nyan();
            } else {
                mNyanHandler.removeCallbacks(mNyanNyan);
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width,
                                     int height) {
            super.onSurfaceChanged(holder, format, width, height);
            // Scale factors map movie size to surface size, so for example a height of 1920 over a
            // movie height of 960 gives 2.0.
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
                // lockCanvas can return null, and then this frame draws nothing but still
                // reschedules.
                c = holder.lockCanvas();
                if (c != null) {
                    c.scale(mScaleX, mScaleY);
                    mNyan.setTime(mWhen);
                    mNyan.draw(c, 0, 0);

                    for (int i = 0; i < Rainflakes.size(); i++) {
                        // Moves each sprite down 1 unit per frame and wraps it to -48 once it
                        // passes the bottom, while any sprite past the right edge wraps to -48 on
                        // x.
                        Rainflakes.get(i).setY(Rainflakes.get(i).getY() + 1);
                        if (Rainflakes.get(i).getY() > mNyan.height()) {
                            Rainflakes.get(i).setY(-48);
                        }

                        if (Rainflakes.get(i).getX() > mNyan.width()) {
                            Rainflakes.get(i).setX(-48);
                        }
                    }
                    for (int i = 0; i < Rainflakes.size(); i++) {
                        // Each sprite is updated with delta() and then drawn at its current
                        // position without a paint.
                        Rainflakes.get(i).delta();
                        c.drawBitmap(Rainflakes.get(i).getImage(), Rainflakes.get(i).getX(), Rainflakes.get(i).getY(), null);
                    }


                }

            } finally {
                if (c != null)
                    holder.unlockCanvasAndPost(c);

            }

            // Clearing the queue before posting keeps one outstanding frame, even though nyan() is
            // also called from the offset, size and visibility callbacks.
            mNyanHandler.removeCallbacks(mNyanNyan);
            if (isVisible()) {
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
                // The elapsed uptime is wrapped into the movie length, so with a 2000 ms duration
                // an elapsed 4300 ms gives a time of 300.
                mWhen = (int) (diff % mNyanDuration);
            }
        }
    }
}
