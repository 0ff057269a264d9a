/*
 * Opens the system live wallpaper screen and closes itself when that screen returns, whatever the
 * result. On Jelly Bean and later it uses the change-live-wallpaper action and passes a component
 * chosen from the stored background index. Earlier versions get the generic chooser and no
 * component extra.
 */
package com.galreBex.kiss.lwp;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

public class SetWallpaperActivity extends Activity {
	Context mContext=this;
	  @Override
	  protected void onCreate(Bundle icicle) { 
		    super.onCreate(icicle); 
		    Intent intent = new Intent();
		    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
			}else{
				intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
			}

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				String rainPackage=null,rainName=null;

				// Indexes 0 to 4 map to Wallpaperservice through Wallpaperservice4; for example, a
				// stored 3 from picking Green selects Wallpaperservice3. getBackground is read
				// again for each comparison.
				if(CommomPref.getBackground(mContext) == 0) {
					rainPackage = Wallpaperservice.class.getPackage().getName();
					rainName = Wallpaperservice.class.getCanonicalName();
				}else if(CommomPref.getBackground(mContext) == 1) {
					rainPackage = Wallpaperservice1.class.getPackage().getName();
					rainName = Wallpaperservice1.class.getCanonicalName();
				}else if(CommomPref.getBackground(mContext) == 2) {
					rainPackage = Wallpaperservice2.class.getPackage().getName();
					rainName = Wallpaperservice2.class.getCanonicalName();
				}else if(CommomPref.getBackground(mContext) == 3) {
					rainPackage = Wallpaperservice3.class.getPackage().getName();
					rainName = Wallpaperservice3.class.getCanonicalName();
				}else if(CommomPref.getBackground(mContext) == 4) {
					rainPackage = Wallpaperservice4.class.getPackage().getName();
					rainName = Wallpaperservice4.class.getCanonicalName();
				}

				// Builds the component from the chosen class's package name and canonical class
				// name.
				intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(rainPackage, rainName));
			}
		    startActivityForResult(intent, 0);
		  }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request or result code ends this activity, so it only stays open while the system
		// screen is showing.
		finish();
	}


}
