/*
 * Links rewarded-ad events to StoreFragment. Earning the reward credits EARNED_AD chips, closing
 * the ad starts loading a new one, and a failed show displays a warning.
 */
package app.screens;

import com.ft.adivinaquiendijolarima.R;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;

public class RewardAdCallback extends RewardedAdCallback {

    private final StoreFragment fragment;

    public RewardAdCallback(StoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRewardedAdClosed() {
        // The field is replaced so that the next tap on the watch-ad option finds a newly loading
        // ad.
        fragment.rewardedAd = fragment.createRewardedAd();
    }

    @Override
    public void onRewardedAdFailedToShow(int errorCode) {
        fragment.showMessage(fragment.getString(R.string.warning_ad_failed));
    }

    @Override
    public void onRewardedAdOpened() {

    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        // rewardSource is SOURCE_REWARD_AD at this point, so grantRewardOnce skips its once-only
        // check and credits 30 chips on every earned reward.
        fragment.grantRewardOnce(StoreFragment.EARNED_AD);
    }
}
