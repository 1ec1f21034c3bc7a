// Stand-in for the mobile ads SDK's interstitial: no network; a load reports back on the main
// looper, as the SDK does, and show() names the ad unit in a Toast.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                InterstitialAd.this.loaded = true;
                if (InterstitialAd.this.adListener != null) {
                    InterstitialAd.this.adListener.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    /**
     * Only toasts "Ad: " plus the unit id, where the SDK opens a full-screen ad.
     */
    public void show() {
        Toast.makeText(this.context, "Ad: " + this.adUnitId, Toast.LENGTH_LONG).show();
    }
}
