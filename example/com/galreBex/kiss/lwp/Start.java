/*
 * The start: Robolectric is the app's host here. It starts the launcher activity as Android does,
 * prints the live-wallpaper picker request that it makes, then plays the picker's part: starts the
 * service that the request names, creates its engine, shows it on a surface for a short while and
 * writes the drawn frame to a PNG file. -Dbackground=N and -Deffect=N store those settings first.
 */
package com.galreBex.kiss.lwp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.service.wallpaper.WallpaperService;

import com.galreBex.kiss.lwp.host.WallpaperWindow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		if (System.getProperty("background") != null) {
			CommomPref.setBackground(app, Integer.parseInt(System.getProperty("background")));
		}
		if (System.getProperty("effect") != null) {
			CommomPref.seteffect(app, Integer.parseInt(System.getProperty("effect")));
		}

		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		Intent picker = shadowOf(activity).getNextStartedActivity();
		ComponentName wallpaper = picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
		System.out.println("launcher " + launcher.getName() + " asked for " + picker.getAction());
		System.out.println("  " + WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT + " = " + wallpaper.flattenToString());

		WallpaperService service = Robolectric.buildService(
				Class.forName(wallpaper.getClassName()).asSubclass(WallpaperService.class)).create().get();
		WallpaperService.Engine engine = service.onCreateEngine();
		WallpaperWindow window = new WallpaperWindow(360, 640);
		window.show(engine);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		File png = new File("target/wallpaper.png").getAbsoluteFile();
		try (OutputStream out = new FileOutputStream(png)) {
			window.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(wallpaper.getClassName() + " drew " + window.posted + " frames; the last is in " + png);
	}
}
