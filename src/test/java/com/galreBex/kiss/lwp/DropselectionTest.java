/*
 * Checks the drop effect screen: each of its four tiles stores an effect index and closes the
 * screen, the none tile giving 3 and the others 0, 1 and 2, while OK closes it and leaves the
 * stored index alone.
 */
package com.galreBex.kiss.lwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DropselectionTest {

	/**
	 * A new screen is built for every click because each click finishes the screen it is on.
	 */
	private Activity clickAndClose(int viewId) {
		Activity screen = Robolectric.buildActivity(Dropselection.class).setup().get();
		screen.findViewById(viewId).performClick();
		assertTrue(screen.isFinishing());
		return screen;
	}

	@Test
	public void eachTileStoresItsEffectAndOkKeepsTheStoredOne() {
		int[] tiles = {R.id.DropNone, R.id.Drop1, R.id.Drop2, R.id.Drsop2};
		int[] effects = {3, 0, 1, 2};
		for (int i = 0; i < tiles.length; i++) {
			assertEquals(effects[i], CommomPref.geteffect(clickAndClose(tiles[i])));
		}
		// Storing 1 first makes the OK check mean something, since the last tile left 2.
		CommomPref.seteffect(RuntimeEnvironment.getApplication(), 1);
		assertEquals(1, CommomPref.geteffect(clickAndClose(R.id.btn_ok)));
	}
}
