// Stand-in for the Google Mobile Ads reward handed to onUserEarnedReward.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
}
