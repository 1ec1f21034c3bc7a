/*
 * Shows stored shayari texts one per page in a swipeable pager, starting at the page index passed
 * in the launching intent. onCreate opens the database, loads the full list and hands it to the
 * inner adapter. The adapter inflates each page and also rebinds the activity's shared copy,
 * WhatsApp and share buttons, which read the pager's current item when tapped so they act on the
 * visible shayari. A banner ad loads at startup, and its AdRequest is reused to load an
 * interstitial on certain pages, shown through showInterstitial once loading finishes.
 */
package com.alrilin.sexyshayari.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.alrilin.sexyshayari.R;
import com.alrilin.sexyshayari.db.SQLiteHelper;
import com.alrilin.sexyshayari.model.DostiModel;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ViewPagerActivity extends Activity {
    ImageView imgfb;
    private ImageView imgwhat;
    private AdView mAdView;
    private ArrayList<DostiModel> mArraylistData;
    private SQLiteHelper sqLiteHelper;
    ViewPager viewPager;
    ViewPagerAdapter viewPagerAdapter;
    AdRequest adRequest = null;
    /**
     * Page to open first; stays 0 when the intent has no extras, and getInt also returns 0 when
     * the "position" key is absent.
     */
    int pos = 0;
    /**
     * Replaced with a new instance each time an ad page is instantiated; showInterstitial reads
     * whichever instance was assigned last.
     */
    InterstitialAd interstitialAd = null;
    private ImageView imgCopy = null;

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager);
        Bundle bn = getIntent().getExtras();
        if (bn != null) {
            this.pos = bn.getInt("position");
            Log.e("pos", "" + this.pos);
        }
        this.mAdView = findViewById(R.id.adView);
        // Kept in a field so the adapter can reuse the same request for its interstitial loads.
        this.adRequest = new AdRequest.Builder().build();
        this.mAdView.loadAd(this.adRequest);
        this.imgCopy = findViewById(R.id.img_copy);
        this.imgwhat = findViewById(R.id.whatsapp);
        this.imgfb = findViewById(R.id.facebook);
        this.viewPager = findViewById(R.id.pager);
        this.sqLiteHelper = new SQLiteHelper(this);
        this.sqLiteHelper = new SQLiteHelper(this);
        try {
            this.sqLiteHelper.openDataBase();
            this.mArraylistData = this.sqLiteHelper.getShayariList();
            Log.e("ContentValues", "onCreate: " + this.mArraylistData.size());
            // The adapter is only attached when at least one row exists, so an empty table leaves
            // the pager with no pages.
            if (this.mArraylistData != null && this.mArraylistData.size() > 0) {
                this.viewPagerAdapter = new ViewPagerAdapter(this, this.mArraylistData);
                this.viewPager.setAdapter(this.viewPagerAdapter);
                // Called after setAdapter because the pager has no pages to move to before an
                // adapter is set.
                this.viewPager.setCurrentItem(this.pos);
            }
        } catch (SQLException mSQLException) {
            mSQLException.printStackTrace();
        }
    }

    public class ViewPagerAdapter extends PagerAdapter {
        Activity activity;
        List<DostiModel> shayariList;
        private LayoutInflater layoutInflater;

        @Override // android.support.v4.view.PagerAdapter
        public boolean isViewFromObject(View view, Object object) {
            // Holds because instantiateItem returns the inflated page view itself as the page key.
            return view == object;
        }

        /**
         * Keeps a reference to the caller's list rather than a copy, so getCount and the click
         * handlers see that same list.
         */
        public ViewPagerAdapter(ViewPagerActivity activity, ArrayList<DostiModel> mArraylistData) {
            this.activity = activity;
            this.shayariList = mArraylistData;
            this.layoutInflater = (LayoutInflater) ViewPagerActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override // android.support.v4.view.PagerAdapter
        public int getCount() {
            return this.shayariList.size();
        }

        @Override // android.support.v4.view.PagerAdapter
        public Object instantiateItem(ViewGroup container, final int position) {
            View itemView = this.layoutInflater.inflate(R.layout.pager_list_items, container, false);
            final TextView shayariText = itemView.findViewById(R.id.txt_shayari);
            shayariText.setText(this.shayariList.get(position).getName().trim());
            container.addView(itemView);
            // Interstitial ads are shown on pages 10, 21, 32, ...
            for (int i = 0; i < this.shayariList.size(); i++) {
                // Adding 10 here plus the loop's own increment gives a stride of 11: i goes 0 to
                // 10, then 11 to 21, then 22 to 32. The match happens when the pager instantiates
                // the page, which can be before the user actually swipes to it.
                i += 10;
                if (position == i) {
                    ViewPagerActivity.this.interstitialAd = new InterstitialAd(this.activity);
                    ViewPagerActivity.this.interstitialAd.setAdUnitId(ViewPagerActivity.this.getString(R.string.interestial_ad_unit_id));
                    ViewPagerActivity.this.interstitialAd.loadAd(ViewPagerActivity.this.adRequest);
                    // The listener is attached right after loadAd; onAdLoaded then shows the ad as
                    // soon as it arrives.
                    ViewPagerActivity.this.interstitialAd.setAdListener(new AdListener() {
                        @Override // com.google.android.gms.ads.AdListener
                        public void onAdLoaded() {
                            ViewPagerActivity.this.showInterstitial();
                        }
                    });
                }
            }
            // These buttons belong to the activity, not the page, so every instantiated page
            // overwrites their listeners. Reading getCurrentItem at click time keeps each action
            // tied to the visible page rather than to whichever page set the listener.
            ViewPagerActivity.this.imgCopy.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    Toast.makeText(ViewPagerAdapter.this.activity, "Shayari copied...", Toast.LENGTH_SHORT).show();
                    ClipboardManager clipboard = (ClipboardManager) ViewPagerActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("label", ViewPagerAdapter.this.shayariList.get(ViewPagerActivity.this.viewPager.getCurrentItem()).getName() + "\n-PoetPen");
                    clipboard.setPrimaryClip(clip);
                }
            });
            ViewPagerActivity.this.imgwhat.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    try {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, ViewPagerAdapter.this.shayariList.get(ViewPagerActivity.this.viewPager.getCurrentItem()).getName() + "\n-PoetPen");
                        sendIntent.setType("text/plain");
                        // Sends straight to the WhatsApp package; if no activity handles it,
                        // startActivity throws and the catch below ignores it with no message.
                        sendIntent.setPackage("com.whatsapp");
                        ViewPagerActivity.this.startActivity(sendIntent);
                    } catch (Exception e) {
                    }
                }
            });
            ViewPagerActivity.this.imgfb.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    Intent chooser = Intent.createChooser(sharingIntent, ViewPagerActivity.this.getString(R.string.share_via));
                    // EXTRA_REPLACEMENT_EXTRAS is only available from API 21, so only there can
                    // the chooser give one target different extras; older versions send empty text
                    // to every target.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, ViewPagerAdapter.this.shayariList.get(ViewPagerActivity.this.viewPager.getCurrentItem()).getName() + "\n-PoetPen");
                        // Facebook gets an empty text instead of the shayari
                        Bundle facebookExtras = new Bundle();
                        facebookExtras.putString(Intent.EXTRA_TEXT, "");
                        Bundle replacementExtras = new Bundle();
                        // The replacement bundle is keyed by the target app's package name, so
                        // only that app receives the overriding extras.
                        replacementExtras.putBundle("com.facebook.katana", facebookExtras);
                        chooser.putExtra(Intent.EXTRA_REPLACEMENT_EXTRAS, replacementExtras);
                    } else {
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, "");
                    }
                    chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ViewPagerActivity.this.startActivity(chooser);
                }
            });
            return itemView;
        }

        /**
         * Removes the view added in instantiateItem; object is that same view because it was
         * returned as the page key.
         */
        @Override // android.support.v4.view.PagerAdapter
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
    }

    private void showInterstitial() {
        // Guards against showing before loading completes; it is reached from onAdLoaded, so the
        // check normally passes.
        if (this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        }
    }
}
