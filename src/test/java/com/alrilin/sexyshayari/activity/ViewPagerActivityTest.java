/*
 * Robolectric tests that start ViewPagerActivity through the launcher intent. They check the
 * starting page and its upper bound, the banner, copying, WhatsApp and chooser sharing, the
 * interstitial at the tenth page, and an empty table. Each test builds a fresh activity through
 * open(). The expected strings depend on the bundled shayari.db and on the fixed text that the
 * AdView and InterstitialAd classes produce.
 */
package com.alrilin.sexyshayari.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.alrilin.sexyshayari.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ViewPagerActivityTest {
    /**
     * Ends in a space. The pager shows this text trimmed, but copy and share send it as stored,
     * followed by "\n-PoetPen".
     */
    private static final String FIRST = "Tere naam se shuru hoti hai meri har subah,\n"
            + "tere khayal pe hi dhalti hai meri har shaam. ";
    private static final String LAST = "Har dua mein ek hi khwahish maangi hai,\n"
            + "ki teri hansi kabhi kam na ho.";

    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the reader as the launcher does, with an optional "position" extra. */
    private ViewPagerActivity open(Integer position) {
        Intent intent = this.app.getPackageManager().getLaunchIntentForPackage(this.app.getPackageName());
        if (position != null) {
            intent.putExtra("position", position);
        }
        ViewPagerActivity activity = Robolectric.buildActivity(ViewPagerActivity.class, intent).setup().get();
        // Idling runs the messages posted to the main looper, such as the interstitial's
        // onAdLoaded callback, before any test reads state.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The text of the page that the pager shows. */
    private String shown(ViewPagerActivity activity) {
        for (int i = 0; i < activity.viewPager.getChildCount(); i++) {
            // The visible page is the child whose left edge equals the pager's scroll offset. If
            // no child matches, for example in an empty pager, the method returns null.
            if (activity.viewPager.getChildAt(i).getLeft() == activity.viewPager.getScrollX()) {
                return ((TextView) activity.viewPager.getChildAt(i)).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void opensAtTheGivenPage() {
        ViewPagerActivity activity = open(null);
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertEquals(FIRST.trim(), shown(activity));
        assertEquals(3, open(3).viewPager.getCurrentItem());
        // 99 is past the end, so the activity is expected to stop at index 12, the last page,
        // which shows LAST.
        activity = open(99);
        assertEquals(12, activity.viewPager.getCurrentItem());
        assertEquals(LAST, shown(activity));
    }

    @Test
    public void bannerAdIsLoaded() {
        // AdView.loadAd sets the text "Ad", so this text proves that the banner was loaded.
        assertEquals("Ad", ((TextView) open(null).findViewById(R.id.adView)).getText().toString());
    }

    @Test
    public void copyPutsTheCurrentShayariOnTheClipboard() {
        open(null).findViewById(R.id.img_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) this.app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(FIRST + "\n-PoetPen", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Shayari copied...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void whatsappSharesTheCurrentShayariAndIgnoresAMissingApp() {
        ViewPagerActivity activity = open(null);
        activity.findViewById(R.id.whatsapp).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(FIRST + "\n-PoetPen", sent.getStringExtra(Intent.EXTRA_TEXT));
        // With checkActivities(true), startActivity throws for an intent that no installed
        // activity resolves, such as one aimed at com.whatsapp. The second click passes only if
        // the activity handles that failure itself.
        shadowOf(this.app).checkActivities(true);
        activity.findViewById(R.id.whatsapp).performClick();
    }

    @Test
    public void shareOffersAChooserThatBlanksFacebook() {
        ViewPagerActivity activity = open(null);
        activity.findViewById(R.id.facebook).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(FIRST + "\n-PoetPen", shared.getStringExtra(Intent.EXTRA_TEXT));
        Bundle replaced = chooser.getBundleExtra(Intent.EXTRA_REPLACEMENT_EXTRAS);
        // The replacement extras give Facebook an empty EXTRA_TEXT, so only that chooser target
        // receives no shayari.
        assertEquals("", replaced.getBundle("com.facebook.katana").getString(Intent.EXTRA_TEXT));
    }

    @Test
    public void interstitialComesNextToPageTenOnly() {
        open(null);
        // Page 0 brings no interstitial. Position 9, the tenth page, should show it, and show()
        // here toasts the ad unit id taken from resources.
        assertNull(ShadowToast.getLatestToast());
        open(9);
        assertEquals("Ad: " + this.app.getString(R.string.interestial_ad_unit_id), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyTableOpensAnEmptyPager() {
        // Creating the file first makes openDataBase skip the asset copy, so the activity reads
        // this empty dosti table and is expected to leave the pager without an adapter.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(this.app.getDatabasePath("shayari.db"), null);
        db.execSQL("CREATE TABLE dosti (id INTEGER PRIMARY KEY, name TEXT)");
        db.close();
        assertNull(open(null).viewPager.getAdapter());
    }
}
