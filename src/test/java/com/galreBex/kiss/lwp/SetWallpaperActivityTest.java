/*
 * Checks that SetWallpaperActivity asks the live wallpaper picker, for a result, to show the
 * service matching the stored background, and finishes when the picker answers. Background 0 must
 * map to Wallpaperservice and 4 to Wallpaperservice4, each with a freshly built activity.
 */
package com.galreBex.kiss.lwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SetWallpaperActivityTest {

	@Test
	public void asksThePickerForTheStoredBackgroundsServiceAndClosesWhenItReturns() {
		String[] services = {Wallpaperservice.class.getName(), Wallpaperservice4.class.getName()};
		int[] backgrounds = {0, 4};
		for (int i = 0; i < backgrounds.length; i++) {
			CommomPref.setBackground(RuntimeEnvironment.getApplication(), backgrounds[i]);
			Activity activity = Robolectric.buildActivity(SetWallpaperActivity.class).setup().get();

			// The request is read as one started for a result, which is what lets receiveResult
			// below deliver the picker's answer.
			Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
			assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
			ComponentName service = picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
			// The component must carry the app's package and the full class name of the expected
			// service.
			assertEquals(new ComponentName("com.galreBex.kiss.lwp", services[i]), service);

			// Even a cancelled answer with no data finishes the activity.
			shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
			assertTrue(activity.isFinishing());
		}
	}
}
