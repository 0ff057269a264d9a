/*
 * Runs every wallpaper service on a WallpaperWindow and checks what it draws and when. The first
 * test sets a sprite effect per service, then checks the sprite count, that a frame holds only the
 * movie and sprite colours, the fall and wrap rules, and the 40 ms repost that runs only while
 * visible and stops on destroy. The second shows two engines of one service at different sizes and
 * checks that each keeps its own sprites in movie units. Looper time is advanced by hand, so frame
 * counts are exact.
 */
package com.galreBex.kiss.lwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.service.wallpaper.WallpaperService;

import com.galreBex.kiss.lwp.host.WallpaperWindow;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WallpaperserviceTest {
	/**
	 * The order here lines up with MOVIES, so service i is expected to draw movie colour i.
	 */
	private static final List<Class<? extends WallpaperService>> SERVICES = Arrays.asList(Wallpaperservice.class,
			Wallpaperservice1.class, Wallpaperservice2.class, Wallpaperservice3.class, Wallpaperservice4.class);
	/** The colours of the movies w1 to w5 and of the sprites e3, e5, e6 and none. */
	private static final int[] MOVIES = {0xFF303040, 0xFFF5F5F5, 0xFF2050C0, 0xFF20A040, 0xFFF080B0};
	private static final int[] SPRITES = {0xFFE02020, 0xFFF0D000, 0xFF00C0D0, 0xFFF08000};

	/**
	 * Collects the distinct ARGB values, so a frame holding only the movie and sprite colours
	 * gives a set of two.
	 */
	private static Set<Integer> colours(Bitmap bitmap) {
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		Set<Integer> colours = new HashSet<>();
		for (int pixel : pixels) {
			colours.add(pixel);
		}
		return colours;
	}

	/**
	 * Counts posts during the idle, so with a frame every 40 ms, 200 ms gives 5 and a stopped
	 * cycle gives 0.
	 */
	private static int frameAfter(WallpaperWindow window, int millis) {
		int posted = window.posted;
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
		return window.posted - posted;
	}

	@Test
	public void eachServiceDrawsItsMovieUnderFallingSpritesEvery40msWhileVisible() {
		for (int i = 0; i < SERVICES.size(); i++) {
			// With four sprite colours and five services, i % 4 gives effects 0, 1, 2, 3 and 0
			// again.
			int effect = i % SPRITES.length;
			CommomPref.seteffect(RuntimeEnvironment.getApplication(), effect);
			WallpaperService service = Robolectric.buildService(SERVICES.get(i)).create().get();
			WallpaperService.Engine engine = service.onCreateEngine();
			WallpaperWindow window = new WallpaperWindow(360, 640);
			window.show(engine);

			// The list is read by its field name, so renaming Rainflakes in a service breaks this
			// test.
			List<Snowflakes> sprites = ReflectionHelpers.getField(engine, "Rainflakes");
			assertEquals(44, sprites.size());
			// Two colours and no others mean no pixel of the 360 by 640 surface is left unpainted
			// by the movie.
			assertEquals(new HashSet<>(Arrays.asList(MOVIES[i], SPRITES[effect])), colours(window.bitmap));

			// After one frame, 100 becomes 101, 640 becomes 641, which passes the 640 height and
			// wraps to -48, and x 361 passes the 360 width and wraps to -48; the drift is (int) of
			// Math.random(), so 0, and x stays -48.
			sprites.get(0).setY(100);
			sprites.get(1).setY(640);
			sprites.get(2).setX(361);
			assertEquals(1, frameAfter(window, 40));
			assertEquals(101, sprites.get(0).getY());
			assertEquals(-48, sprites.get(1).getY());
			assertEquals(-48, sprites.get(2).getX());

			// Hiding cancels the queued frame, so 200 ms post nothing; showing draws once at once,
			// before frameAfter starts counting, then posts at 40, 80, 120, 160 and 200 ms for 5.
			WallpaperWindow.setVisible(engine, false);
			assertEquals(0, frameAfter(window, 200));
			WallpaperWindow.setVisible(engine, true);
			assertEquals(5, frameAfter(window, 200));
			// onDestroy removes the engine's pending runnable, so no frame follows.
			engine.onDestroy();
			assertEquals(0, frameAfter(window, 200));
		}
	}

	@Test
	public void homeAndPreviewEnginesEachMoveTheirOwnSpritesInMovieUnitsOnAScaledSurface() {
		for (Class<? extends WallpaperService> type : SERVICES) {
			WallpaperService service = Robolectric.buildService(type).create().get();
			WallpaperService.Engine home = service.onCreateEngine();
			WallpaperService.Engine preview = service.onCreateEngine();
			// The home surface is twice the preview in each direction, so home draws at scale 2
			// and the preview at scale 1, both on the one static handler.
			new WallpaperWindow(720, 1280).show(home);
			new WallpaperWindow(360, 640).show(preview);

			List<Snowflakes> sprites = ReflectionHelpers.getField(home, "Rainflakes");
			// y may reach 640 because the first frame already moved each sprite down 1; x below
			// 360 shows positions stay in movie units on the doubled surface.
			for (Snowflakes sprite : sprites) {
				assertTrue(sprite.getX() < 360 && sprite.getY() <= 640);
			}
			sprites.get(0).setY(100);
			sprites.get(1).setY(640);
			// One 40 ms step moves home's sprites by exactly 1 although the preview engine runs
			// too, so each engine moves only its own list.
			ShadowLooper.idleMainLooper(40, TimeUnit.MILLISECONDS);
			assertEquals(101, sprites.get(0).getY());
			assertEquals(-48, sprites.get(1).getY());
			// Destroying both clears their runnables from the shared handler before the next
			// service's engines start.
			home.onDestroy();
			preview.onDestroy();
		}
	}
}
