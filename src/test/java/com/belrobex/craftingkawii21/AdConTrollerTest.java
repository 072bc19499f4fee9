package com.belrobex.craftingkawii21;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManagerGlobal;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdConTrollerTest {
    /**
     * Placements of started Unity ads, in start order, filled by the RecordingListener that launch
     * adds.
     */
    private final List<String> unityStarts = new ArrayList<>();
    private ActivityController<KawiiCraft> controller;
    private AdConTroller ads;

    /** A controller made as KawiiCraft.onCreate makes it, before any of its loads came in. */
    @Before
    public void launch() {
        controller = Robolectric.buildActivity(KawiiCraft.class).setup();
        ads = new AdConTroller(controller.get());
        UnityAds.addListener(new KawiiCraftTest.RecordingListener(unityStarts));
    }

    private static void advance(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Step 2: the loading dialog shows at once, and goes once the ad shown after 1.2 s closes. */
    private void assertAdMobStepShowsAdBehindDialog() {
        ads.adShow();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogLoading);
        assertTrue(dialog.isShowing());
        assertTrue(dialog.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        ProgressBar spinner = dialog.findViewById(11);
        TextView label = (TextView) ((ViewGroup) spinner.getParent()).getChildAt(1);
        assertEquals("Loading Ads...", label.getText().toString());
        assertEquals(Color.WHITE, label.getCurrentTextColor());

        // At 1100 ms the 1.2 s wait has not ended, so the dialog must still show; the further 900
        // ms covers the wait and the posted close.
        advance(1100);
        assertTrue(dialog.isShowing());
        advance(900);
        assertFalse(dialog.isShowing());
        // Exactly one dialog over the whole step, so the step never opens a second one.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void adShowCyclesUnityThenAdMobThenUnityVideo() {
        // Lets the posted Unity ready flag and AdMob loads land before the first call.
        advance(100);

        ads.adShow();
        advance(100);
        assertEquals(1, unityStarts.size());
        // The first start may be either placement, so both are accepted.
        assertTrue(Arrays.asList("rewardedVideo", "video").contains(unityStarts.get(0)));
        assertNull(ShadowDialog.getLatestDialog());

        assertAdMobStepShowsAdBehindDialog();
        assertEquals(1, unityStarts.size());

        ads.adShow();
        advance(100);
        // The third call starts "video", after the first placement.
        assertEquals(Arrays.asList(unityStarts.get(0), "video"), unityStarts);

        ads.adShow();
        advance(100);
        assertEquals(3, unityStarts.size());
        // The fourth call starts a third Unity ad, and the dialog count stays at one.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void adShowBeforeLoadsShowsNothingThenAdMobStepShowsOnceLoaded() {
        // Nothing is loaded yet, so this call can show no ad.
        ads.adShow();
        assertNull(ShadowDialog.getLatestDialog());
        advance(100);
        // Even after the loads land, the early call has left no Unity start pending.
        assertTrue(unityStarts.isEmpty());

        // The next call takes the AdMob step, so the early call still moved the cycle past its
        // Unity step.
        assertAdMobStepShowsAdBehindDialog();
    }

    @Test
    public void activityDestroyedWhileLoadingDialogShowsLetsLaterHidesRun() {
        advance(100);
        ads.adShow();
        // The second call reaches the AdMob step, so the loading dialog is up when the activity is
        // destroyed.
        ads.adShow();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        controller.pause().stop().destroy();
        // As Android does for a destroyed activity, drop the windows it left open.
        WindowManagerGlobal.getInstance().closeAll(null, null, null);
        // Runs the pending hides after their windows are gone; the test passes if none of them
        // throws.
        advance(7000);
    }
}
