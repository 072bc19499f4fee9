/*
 * Checks the ad timing that launching KawiiCraft sets up: the first ad comes after 89 and by 120
 * seconds of simulated time, none come while the activity is paused, and more come once it
 * resumes. An ad counts either as a Unity start recorded by RecordingListener or as a shown
 * loading dialog, which comes before each AdMob ad.
 */
package com.belrobex.craftingkawii21;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KawiiCraftTest {
    private final List<String> unityStarts = new ArrayList<>();

    /** Ads seen so far: Unity ads started plus loading dialogs shown in front of AdMob ads. */
    private int ads() {
        // Both counts only grow during a test, so each check reads a running total.
        return unityStarts.size() + ShadowDialog.getShownDialogs().size();
    }

    private static void advance(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void launchShowsOneAdEvery90To120SecondsWhileResumed() {
        ActivityController<KawiiCraft> controller = Robolectric.buildActivity(KawiiCraft.class).setup();
        assertEquals("com.belrobex.craftingkawii21", controller.get().getPackageName());
        UnityAds.addListener(new RecordingListener(unityStarts));

        // No ad at 89 s and one by 120 s places the first ad inside that window.
        advance(89);
        assertEquals(0, ads());
        advance(31);
        assertEquals(1, ads());

        controller.pause();
        // 600 s paused is five times the longest gap, yet the count must stay at one.
        advance(600);
        assertEquals(1, ads());

        controller.resume();
        advance(120);
        // Only more than one is required, not an exact count.
        assertTrue(ads() > 1);
    }

    /** Records the placement of each Unity ad that starts. */
    static class RecordingListener implements IUnityAdsListener {
        private final List<String> starts;

        RecordingListener(List<String> starts) {
            this.starts = starts;
        }

        @Override
        public void onUnityAdsReady(String s) {
        }

        /**
         * Only starts are recorded, each one standing for one Unity ad shown.
         */
        @Override
        public void onUnityAdsStart(String s) {
            starts.add(s);
        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
        }
    }
}
