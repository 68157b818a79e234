/*
 * Watches the interstitial ad. When the ad closes, it starts loading the next ad and then loads
 * the next question. The other callbacks do nothing.
 */
package app.listeners;

import com.ft.adivinaquiendijolarima.activity.QuestionActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class InterstitialAdListener extends AdListener {
    public final QuestionActivity activity;

    public InterstitialAdListener(QuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        // A new request is sent at once, so an ad may be ready for the next time one is shown.
        activity.interstitialAd.loadAd(
                new AdRequest.Builder().build()
        );
        activity.loadQuestion();
    }

    @Override
    public void onAdFailedToLoad(int i) {}

    @Override
    public void onAdLeftApplication() {}

    @Override
    public void onAdOpened() {}

    @Override
    public void onAdLoaded() {}

    @Override
    public void onAdClicked() {}
}
