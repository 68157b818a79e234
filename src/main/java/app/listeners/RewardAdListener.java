package app.listeners;

import com.ft.adivinaquiendijolarima.R;
import com.ft.adivinaquiendijolarima.activity.QuestionActivity;

/**
 * Records whether the reward callback fired, so the hint is applied only in the later no-argument
 * callback.
 */
public class RewardAdListener extends d.d.b.b.a.z.c_2 {

    public final QuestionActivity activity;

    public final int index;

    public boolean rewarded;

    public RewardAdListener(QuestionActivity activity, int index) {
        rewarded = false;
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void a(d.d.b.b.a.z.a_2 rewardItem) {
        // Read in a() to decide whether the hint is granted.
        rewarded = true;
    }

    @Override
    public void a() {
        // The activity gets a replacement rewarded ad before the hint check, whether or not a
        // reward was earned.
        activity.rewardedAd = QuestionActivity.getRewardedAd(activity);
        if (rewarded) {
            QuestionActivity.applyHint(activity, this.index);
        }
    }

    @Override
    public void a(int i) {
        QuestionActivity.showWarningMessage(activity, activity.getString(R.string.warning_ad_failed));
    }

    @Override
    public void b() {}
}
