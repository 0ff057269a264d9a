/*
 * Checks CommomPref's four settings: on a fresh app they read background 0, effect 3, sound 0 and
 * total 0, each setter's value reads back, and all four sit in one private preferences file named
 * after the package.
 */
package com.galreBex.kiss.lwp;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommomPrefTest {

	@Test
	public void defaultsThenRoundTripInOneFileNamedAfterThePackage() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(0, CommomPref.getBackground(context));
		assertEquals(3, CommomPref.geteffect(context));
		assertEquals(0, CommomPref.getsound(context));
		assertEquals(0, CommomPref.gettotal(context));

		CommomPref.setBackground(context, 4);
		CommomPref.seteffect(context, 2);
		CommomPref.setsound(context, 1);
		CommomPref.settotal(context, 7);
		assertEquals(4, CommomPref.getBackground(context));
		assertEquals(2, CommomPref.geteffect(context));
		assertEquals(1, CommomPref.getsound(context));
		assertEquals(7, CommomPref.gettotal(context));
		// A count of four shows each setting wrote its own distinct key into this one file.
		assertEquals(4, context.getSharedPreferences("com.galreBex.kiss.lwp", Context.MODE_PRIVATE).getAll().size());
	}
}
