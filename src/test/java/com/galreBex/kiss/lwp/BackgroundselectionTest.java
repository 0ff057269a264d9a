/*
 * Checks the background picker screen: its grid shows five thumbnails, tapping one opens a preview
 * dialog of that picture, and only the dialog's set button stores the tapped index as the
 * background. tap builds the item's view through the adapter, clicks it and returns the latest
 * dialog, so each check reads the dialog that tap opened.
 */
package com.galreBex.kiss.lwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BackgroundselectionTest {

	/**
	 * Position is passed as both position and row id, and the latest dialog is returned, so a tap
	 * that opened no dialog would hand back an earlier one.
	 */
	private Dialog tap(GridView grid, int position) {
		View item = grid.getAdapter().getView(position, null, grid);
		grid.performItemClick(item, position, position);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void tappedThumbnailIsPreviewedAndItsIndexStoredBySetOnly() {
		Backgroundselection screen = Robolectric.buildActivity(Backgroundselection.class).setup().get();
		GridView grid = screen.findViewById(R.id.gridView1);
		assertEquals(5, grid.getAdapter().getCount());
		View pink = grid.getAdapter().getView(4, null, grid);
		assertEquals("Pink", ((TextView) pink.findViewById(R.id.dausg)).getText().toString());
		assertEquals(R.drawable.five, shadowOf(((ImageView) pink.findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId());

		Dialog preview = tap(grid, 2);
		assertTrue(preview.isShowing());
		ImageView image = preview.findViewById(R.id.imageView1);
		assertEquals(R.drawable.three, shadowOf(image.getDrawable()).getCreatedFromResId());
		preview.findViewById(R.id.Btn_set_wallpaper).performClick();
		// Set stores index 2 and also closes the preview.
		assertEquals(2, CommomPref.getBackground(screen));
		assertFalse(preview.isShowing());

		// Backing out of the preview for position 4 leaves the stored index at 2, so only the set
		// button writes it.
		preview = tap(grid, 4);
		preview.onBackPressed();
		assertFalse(preview.isShowing());
		assertEquals(2, CommomPref.getBackground(screen));
	}
}
