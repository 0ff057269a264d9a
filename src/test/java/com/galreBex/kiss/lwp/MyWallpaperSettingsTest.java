/*
 * Checks the settings screen from both sides: each wallpaper service the package declares names it
 * as its settings activity, and the screen holds two ad banners, opens the background and drop
 * pickers from its buttons, and on back starts SetWallpaperActivity with clear-top and finishes.
 */
package com.galreBex.kiss.lwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.service.wallpaper.WallpaperService;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyWallpaperSettingsTest {

	@Test
	public void everyWallpaperNamesItAsItsSettingsActivity() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Querying the wallpaper service action with meta data finds each declared wallpaper, and
		// WallpaperInfo reads the settings activity from that meta data.
		List<ResolveInfo> services = context.getPackageManager().queryIntentServices(
				new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
		// Five matches the five service classes, Wallpaperservice to Wallpaperservice4.
		assertEquals(5, services.size());
		for (ResolveInfo service : services) {
			assertEquals(MyWallpaperSettings.class.getName(), new WallpaperInfo(context, service).getSettingsActivity());
		}
	}

	@Test
	public void placesTwoBannersOpensBothPickersAndGoesBackToTheLauncher() {
		MyWallpaperSettings settings = Robolectric.buildActivity(MyWallpaperSettings.class).setup().get();
		// Each banner must be the first child of its own layout, one in mainLayout and one in
		// mainLayout1.
		assertTrue(((ViewGroup) settings.findViewById(R.id.mainLayout)).getChildAt(0) instanceof AdView);
		assertTrue(((ViewGroup) settings.findViewById(R.id.mainLayout1)).getChildAt(0) instanceof AdView);

		// Each button click is read back through the next started activity, so the two checks must
		// run in this order.
		settings.findViewById(R.id.Btn_bACKGROUND).performClick();
		assertEquals(Backgroundselection.class.getName(),
				shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		settings.findViewById(R.id.Btn_Drop).performClick();
		assertEquals(Dropselection.class.getName(),
				shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

		settings.onBackPressed();
		Intent back = shadowOf(settings).getNextStartedActivity();
		assertEquals(SetWallpaperActivity.class.getName(), back.getComponent().getClassName());
		// Masking with the flag checks only that clear-top is set, whatever other flags the intent
		// carries.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		assertTrue(settings.isFinishing());
	}
}
