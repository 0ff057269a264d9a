/*
 * Static getters and setters that store four int settings in the private SharedPreferences file
 * named after the app's package. Each setter writes with commit, so the value is saved when it
 * returns. When nothing is stored, total, background and sound read as 0, and effect reads as 3.
 */
package com.galreBex.kiss.lwp;

import android.content.Context;
import android.content.SharedPreferences;

public class CommomPref {
	/**
	 * Key names under which each int is stored; changing one makes earlier saved values unreadable
	 * under the new key.
	 */
	private static String BACKGROUND="background";
	private static String SOUND="sound";
	private static String EFFECT="effect";
	private static String total="total";

	public static void settotal(Context context, int total1) {
		SharedPreferences prefs = context
				.getSharedPreferences(context.getPackageName(),
						Context.MODE_PRIVATE);
		prefs.edit().putInt(total, total1)
				.commit();
	}
	public static int gettotal(Context context) {
		SharedPreferences prefs = context
				.getSharedPreferences(context.getPackageName(),
						Context.MODE_PRIVATE);
		return prefs.getInt(total, 0);
	}

	public static void seteffect(Context context, int effect) {
		SharedPreferences prefs = context
				.getSharedPreferences(context.getPackageName(),
						Context.MODE_PRIVATE);
		prefs.edit().putInt(EFFECT, effect)
				.commit();
	}
	public static int geteffect(Context context) {
		SharedPreferences prefs = context
				.getSharedPreferences(context.getPackageName(),
						Context.MODE_PRIVATE);
		// A default of 3 matches the value Dropselection writes for DropNone, so an unset effect
		// reads the same as picking DropNone.
		return prefs.getInt(EFFECT, 3);
	}

	public static void setBackground(Context context, int pos) {
		SharedPreferences prefs = context
				.getSharedPreferences(context.getPackageName(),
						Context.MODE_PRIVATE);
		prefs.edit().putInt(BACKGROUND, pos)
				.commit();
	}
	public static int getBackground(Context context) {
		SharedPreferences prefs = context
				.getSharedPreferences(context.getPackageName(),
						Context.MODE_PRIVATE);
		// A default of 0 makes SetWallpaperActivity pick Wallpaperservice until a background is
		// saved.
		return prefs.getInt(BACKGROUND, 0);
	}
	public static void setsound(Context context, int sound) {
		SharedPreferences prefs = context
				.getSharedPreferences(context.getPackageName(),
						Context.MODE_PRIVATE);
		prefs.edit().putInt(SOUND, sound)
				.commit();
	}
	public static int getsound(Context context) {
		SharedPreferences prefs = context
				.getSharedPreferences(context.getPackageName(),
						Context.MODE_PRIVATE);
		return prefs.getInt(SOUND, 0);
	}
}
