/*
 * Picks and shows one full-screen ad for each adShow() call, choosing between Unity Ads
 * placements, an AdMob interstitial and an AdMob rewarded ad. Setup runs once on the UI thread: it
 * initializes both SDKs, starts loading both AdMob ads, and attaches callbacks. Those callbacks
 * keep isInterLoaded and isVideoLoaded true only while a loaded, unshown ad is waiting. adShow()
 * steps count through 1, 2 and 3, then back to 0. When the chosen AdMob ad is not ready,
 * showInterstitial() and showRewarded() try the Unity "video" placement and request a reload. A
 * DialogLoading from showDia() covers the gap before an AdMob ad opens, and hideDia() removes it
 * when the ad closes or a timeout passes.
 */
package com.belrobex.craftingkawii21;

import android.app.Activity;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.Random;

public class AdConTroller {
    private Activity mAct;
    /**
     * Current rewarded ad. It is replaced by a new, still-loading instance after each close, and
     * on each showRewarded() call that finds it not ready.
     */
    private RewardedAd videoAd;
    private InterstitialAd popup = null;
    /**
     * Set only by the load callback of the instance held in videoAd. It is cleared on open,
     * reward, close, failed show, and any failed load.
     */
    private boolean isVideoLoaded = false;
    /**
     * True from popup's onAdLoaded until its next open, close, leave-app or failed load.
     */
    private boolean isInterLoaded = false;

    /**
     * Latest loading dialog: showDia() overwrites it, and hideDia() dismisses whatever it holds
     * when its delayed task runs.
     */
    DialogLoading diLoading;
    /**
     * Only stores the activity and posts the setup. Loads finish later, so an adShow() call made
     * before they complete takes the fallback branches.
     */
    public AdConTroller(Activity act){
        try{
            mAct=act;
            initAds();
        } catch (Exception e) { }
    }
    private void initAds(){
        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The Mobile Ads SDK is initialized before the first interstitial and rewarded
                    // loads below.
                    MobileAds.initialize(mAct);
                    // The null guard means a repeated setup reuses the existing interstitial and
                    // its listener instead of creating a second one.
                    if (popup == null) {
                        popup = new InterstitialAd(mAct);
                        popup.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_ID");
                        popup.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                isInterLoaded = false;
                                // Closing an interstitial immediately requests the next one, so a
                                // later showInterstitial() can find isInterLoaded true without
                                // reloading.
                                popup.loadAd(new AdRequest.Builder().build());
                                // Dismisses the dialog once the ad is closed; the 5000 ms timer in
                                // showInterstitial() would also do this if the ad stayed up
                                // longer.
                                hideDia();
                                super.onAdClosed();
                            }

                            @Override
                            public void onAdFailedToLoad(int i) {
                                isInterLoaded = false;
                                super.onAdFailedToLoad(i);
                            }

                            @Override
                            public void onAdLeftApplication() {
                                isInterLoaded = false;
                                super.onAdLeftApplication();
                            }

                            @Override
                            public void onAdOpened() {
                                // Cleared on open as well as close, so a second showInterstitial()
                                // while this ad is on screen takes the fallback path instead of
                                // showing it again.
                                isInterLoaded = false;
                                super.onAdOpened();
                            }

                            @Override
                            public void onAdLoaded() {
                                isInterLoaded = true;
                                super.onAdLoaded();
                            }
                        });
                    }
                    popup.loadAd(new AdRequest.Builder().build());
                    // Loads alongside the interstitial; isVideoLoaded turns true only after this
                    // result is stored in videoAd and its load succeeds.
                    videoAd = createAndLoadRewardedAd("ca-app-pub-XXXXXXXXXXXXXXXX/REWARDED_ID");

                    // The third argument false turns off Unity test mode.
                    UnityAds.initialize(mAct, "UNITY_GAME_ID", false);
                    // Every callback is empty; readiness is checked by calling UnityAds.isReady()
                    // at show time instead.
                    UnityAds.addListener(new IUnityAdsListener() {
                        @Override
                        public void onUnityAdsReady(String s) {
                        }

                        @Override
                        public void onUnityAdsStart(String s) {
                        }

                        @Override
                        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                        }

                        @Override
                        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                        }
                    });
                } catch (Exception e) { }
            }
        });
    }
    /**
     * Step counter, changed only inside adShow()'s UI-thread runnable. Four calls run steps 1, 2,
     * 3, then 1 again, because step 3 resets it to 0.
     */
    int count =0;
    // Cycles through three steps, alternating between Unity and AdMob ads
    public void adShow(){
        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    count ++;
                    // Step 1: a coin flip chooses the Unity "rewardedVideo" or "video" placement,
                    // and either one falls back to the interstitial if not ready.
                    if (count == 1){
                        boolean rand = (new Random()).nextBoolean();
                        if(rand) {
                            if(UnityAds.isReady("rewardedVideo")){
                                UnityAds.show(mAct, "rewardedVideo");
                            }else{
                                showInterstitial();
                            }
                        } else {
                            if(UnityAds.isReady("video")){
                                UnityAds.show(mAct, "video");
                            }else{
                                showInterstitial();
                            }
                        }
                    }
                    // Step 2: a coin flip chooses between the two AdMob formats; each has its own
                    // Unity fallback.
                    if (count == 2){
                        boolean rand = (new Random()).nextBoolean();
                        if(rand) {
                            showInterstitial();
                        }else{
                            showRewarded();
                        }
                    }
                    if (count == 3){
                        // Resetting before showing means an exception in the show still starts the
                        // next call at step 1.
                        count=0;
                        if(UnityAds.isReady("video")){
                            UnityAds.show(mAct, "video");
                        }else{
                            showInterstitial();
                        }
                    }

                } catch (Exception e) { }
            }
        });
    }

    private void showInterstitial() {
        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Trace when loaded: at 0 ms the dialog appears and at 1200 ms the
                    // interstitial opens. At 5000 ms hideDia() posts a dismiss that runs at 5400
                    // ms, unless closing the ad dismissed the dialog sooner.
                    if (isInterLoaded) {
                        showDia();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                popup.show();
                            }
                        }, 1200);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideDia();
                            }
                        }, 5000);
                    } else {
                        // Not loaded: Unity "video" appears only if ready, so this call may show
                        // nothing. Either way a new interstitial load is requested for a later
                        // call.
                        if(UnityAds.isReady("video")) {
                            UnityAds.show(mAct, "video");
                        }
                        popup.loadAd(new AdRequest.Builder().build());
                    }
                } catch (Exception e) { }
            }
        });
    }

    private void showRewarded() {
        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Mirrors showInterstitial(): show the loading dialog, open the rewarded ad
                    // after 1200 ms, and force-hide the dialog after 6000 ms.
                    if (isVideoLoaded) {
                        showDia();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The callback is built inside the delayed task, so it is attached
                                // to whatever instance videoAd holds at 1200 ms.
                                RewardedAdCallback adCallback = new RewardedAdCallback() {
                                    @Override
                                    public void onRewardedAdOpened() {
                                        // Cleared on open so that another showRewarded() during
                                        // playback takes the fallback branch.
                                        isVideoLoaded = false;
                                    }

                                    @Override
                                    public void onRewardedAdClosed() {
                                        isVideoLoaded = false;
                                        // Each close swaps in a new instance and starts its load;
                                        // isVideoLoaded returns to true only when that load
                                        // succeeds.
                                        videoAd = createAndLoadRewardedAd("ca-app-pub-XXXXXXXXXXXXXXXX/REWARDED_ID");
                                        hideDia();
                                    }

                                    @Override
                                    public void onUserEarnedReward(RewardItem reward) {
                                        isVideoLoaded = false;
                                    }

                                    @Override
                                    public void onRewardedAdFailedToShow(int errorCode) {
                                        isVideoLoaded = false;
                                    }
                                };
                                videoAd.show(mAct, adCallback);
                            }
                        }, 1200);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideDia();
                            }
                        }, 6000);
                    }else {
                        if(UnityAds.isReady("video")) {
                            UnityAds.show(mAct, "video");
                        }
                        // A new instance is requested each time the ad isn't ready, so a load
                        // still in progress is restarted by every such call.
                        videoAd = createAndLoadRewardedAd("ca-app-pub-XXXXXXXXXXXXXXXX/REWARDED_ID");
                    }
                } catch (Exception e) { }
            }
        });
    }
    /**
     * Starts the load and returns the ad at once. The caller must store the result in videoAd,
     * because the load callback compares against that field before setting isVideoLoaded.
     */
    public RewardedAd createAndLoadRewardedAd( String idReward) {
        RewardedAd rewardedAd = new RewardedAd(mAct,
                idReward);
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                // An ad that showRewarded() replaced while it loaded is never shown, so it sets no
                // flag.
                if (videoAd == rewardedAd) {
                    isVideoLoaded = true;
                }
            }
            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                // No identity check here: a failure from any instance, even one already replaced,
                // clears the flag.
                isVideoLoaded = false;
            }
        };
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
        return rewardedAd;
    }
    /**
     * Shown just before an AdMob ad opens, so the screen isn't bare during the 1200 ms delay.
     */
    private void showDia(){
        try{
            mAct.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A new dialog replaces diLoading on every call, so one still showing is
                    // dismissed first and hideDia() always reaches the only one left.
                    if (diLoading != null) {
                        diLoading.dismiss();
                    }
                    diLoading = new DialogLoading(mAct);
                    // Transparent background, so only the spinner and label show over the
                    // activity.
                    diLoading.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    // Back presses and outside taps don't close it; only hideDia() or a
                    // replacement in showDia() does.
                    diLoading.setCancelable(false);
                    diLoading.show();
                }
            });
        } catch (Exception e) { }
    }
    private void hideDia(){
        try{
            mAct.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The dismiss waits 400 ms and reads diLoading when it runs, not when it is
                    // posted; it has its own try, as by then the activity may be gone and its
                    // dialog no longer attached.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                diLoading.dismiss();
                            } catch (Exception e) { }
                        }
                    }, 400);
                }
            });
        } catch (Exception e) { }
    }
}
