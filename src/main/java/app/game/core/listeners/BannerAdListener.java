package app.game.core.listeners;

import com.ft.adivinaquiendijolarima.activity.QuestionActivity;
import com.google.android.gms.ads.AdListener;

public class BannerAdListener extends AdListener {
    public final QuestionActivity activity;

    public BannerAdListener(QuestionActivity activity) {
        this.activity = activity;
    }
}
