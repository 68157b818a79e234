// Stand-in for the ad SDK's RewardedAd: loads at once, show() opens it, earns the reward, closes it.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class RewardedAd {

    public final String adUnitId;
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        loaded = true;
        callback.onRewardedAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        if (!loaded) return;
        loaded = false;
        callback.onRewardedAdOpened();
        // Rewards at once; the SDK rewards only after the ad is watched.
        callback.onUserEarnedReward(new RewardItem() {});
        callback.onRewardedAdClosed();
    }
}
