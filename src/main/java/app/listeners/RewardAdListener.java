/*
 * Ties one rewarded-ad showing to one hint case. onUserEarnedReward sets the rewarded flag.
 * onRewardedAdClosed then loads a fresh ad and applies the hint only if the flag is set. A failure
 * to show only displays a warning.
 */
package app.listeners;

import com.ft.adivinaquiendijolarima.R;
import com.ft.adivinaquiendijolarima.activity.QuestionActivity;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;

public class RewardAdListener extends RewardedAdCallback {

    public final QuestionActivity activity;

    public final int hintCase;

    public boolean rewarded;

    public RewardAdListener(QuestionActivity activity, int hintCase) {
        rewarded = false;
        this.activity = activity;
        this.hintCase = hintCase;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        // Read in onRewardedAdClosed to decide whether the hint is granted.
        rewarded = true;
    }

    @Override
    public void onRewardedAdClosed() {
        // A new ad is loaded on every close, whether or not a reward was earned.
        activity.rewardedAd = activity.loadRewardedAd();
        if (rewarded) {
            QuestionActivity.applyHint(activity, this.hintCase);
        }
    }

    @Override
    public void onRewardedAdFailedToShow(int i) {
        // No hint is applied here, and the chips are not charged.
        activity.showMessage(activity.getString(R.string.warning_ad_failed));
    }

    @Override
    public void onRewardedAdOpened() {}
}
