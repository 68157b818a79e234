package app.screens;

import com.ft.adivinaquiendijolarima.R;

public class RewardAdCallback extends d.d.b.b.a.z.c_2 {

    private final StoreFragment fragment;

    public RewardAdCallback(StoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        fragment.rewardedAd = fragment.createRewardedAd();
    }

    @Override
    public void a(int errorCode) {
        fragment.showMessage(fragment.a(R.string.warning_ad_failed));
    }

    @Override
    public void b() {

    }

    @Override
    public void a(d.d.b.b.a.z.a_2 rewardItem) {
        fragment.grantRewardOnce(StoreFragment.EARNED_AD);
    }
}
