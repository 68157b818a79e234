// Stand-in for the ad SDK's RewardedAdCallback: show events, no-ops.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdCallback {
    public void onRewardedAdOpened() {}
    public void onRewardedAdClosed() {}
    public void onUserEarnedReward(RewardItem reward) {}
    public void onRewardedAdFailedToShow(int errorCode) {}
}
