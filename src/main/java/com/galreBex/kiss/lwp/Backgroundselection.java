/*
 * Shows the five backgrounds in a grid. Tapping one opens a preview dialog whose button saves the
 * tapped index through CommomPref.setBackground, which SetWallpaperActivity later reads to pick a
 * wallpaper service. onCreate adds a banner to mainLayout, prepares the interstitial, then finds
 * the grid and fills it. The adapter and the dialog both index backgroundNames and
 * backgroundImages by grid position. The interstitial is requested again on the set button, on
 * back press and on restart.
 */
package com.galreBex.kiss.lwp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Backgroundselection extends Activity {
    GridView gridView1;
    /**
     * Indexed in parallel with backgroundNames: both arrays must keep the same length and order,
     * or the adapter and the dialog throw or show a mismatched image.
     */
    private int[] backgroundImages = {R.drawable.one, R.drawable.two,
            R.drawable.three, R.drawable.four, R.drawable.five};
    String[] backgroundNames={"None","White","Blue","Green","Pink"};
    /**
     * Set on each grid tap and read later by the dialog's set button, which saves it as the
     * background index.
     */
    int POS;
    /**
     * Refers to this activity so the anonymous listeners can pass a Context to CommomPref.
     */
    Context mContext=this;
    InterstitialAd interstitialAds ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.backgroundselect);
        // Must exist before loadAds runs, since loadAds calls loadAd on this field.
        interstitialAds = new InterstitialAd(this);
        interstitialAds.setAdUnitId(Global.interid);
        AdView mAdView = new AdView(this);
        mAdView.setAdUnitId(Global.bannerid);
        mAdView.setAdSize(AdSize.BANNER);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.mainLayout);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layout.addView(mAdView, param);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The order matters: loadAds needs interstitialAds from above, and widget must assign
        // gridView1 before filldat dereferences it.
        loadAds();
        widget();
        filldat();
    }

    private void filldat() {
        // Grid items come from backgroundNames, so the item count is its length, 5; MyAdapter
        // takes the matching drawable from the same position.
        gridView1.setAdapter(new MyAdapter(Backgroundselection.this, R.layout.backgroundadapter, backgroundNames));
        gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position,
                                    long id) {
                // For example, tapping the third cell, Blue, gives position 2; the button then
                // saves 2, which SetWallpaperActivity maps to Wallpaperservice2.
                POS=position;
                final Dialog d=new Dialog(Backgroundselection.this);
                d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // A transparent window background leaves only the popup layout's own content
                // visible.
                d.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                d.setContentView(R.layout.backgroundpopup);
                ImageView imageView1=(ImageView) d.findViewById(R.id.imageView1);
                imageView1.setImageResource(backgroundImages[position]);
                Button Btn_set_wallpaper=(Button) d.findViewById(R.id.Btn_set_wallpaper);
                Btn_set_wallpaper.setOnClickListener(new View.OnClickListener() {
                    @Override

                    public void onClick(View v) {
                        // Written with commit, so the index is stored before the dialog closes.
                        CommomPref.setBackground(mContext, POS);
                        loadAds();
                        d.dismiss();
                    }
                });
                d.setCancelable(true);
                d.show();
            }
        });
    }

    private void widget() {
        gridView1 = (GridView) findViewById(R.id.gridView1);
    }


    /**
     * Requests a fresh interstitial and shows it only if isLoaded already reports true at the
     * moment of the check; otherwise this call shows nothing.
     */
    public void loadAds()
    {
        AdRequest adRequest1 = new AdRequest.Builder().build();
        interstitialAds.loadAd(adRequest1);
        if(interstitialAds.isLoaded())
        {
            interstitialAds.show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        loadAds();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        loadAds();
    }
    public class MyAdapter extends ArrayAdapter<String> {

        public MyAdapter(Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        /**
         * Inflates a new row from backgroundadapter on every call and fills its label and image
         * from the two arrays at the same position; getView and getDropDownView both route here.
         */
        public View getCustomView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View row = inflater.inflate(R.layout.backgroundadapter, parent, false);
            TextView label = (TextView) row.findViewById(R.id.dausg);
            label.setText(backgroundNames[position]);
            ImageView icon = (ImageView) row.findViewById(R.id.imageView1);
            icon.setImageResource(backgroundImages[position]);
            return row;
        }
    }
}
