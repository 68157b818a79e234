package app.listeners;

import com.ft.adivinaquiendijolarima.activity.QuestionActivity;

public class InterstitialAdListener extends d.d.b.b.a.b_2 {
    public final QuestionActivity activity;

    public InterstitialAdListener(QuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        // Requests a fresh interstitial from a new default request, then moves on to the next
        // question.
        activity.interstitialAd.a(
                new d.d.b.b.a.d_2.a_2().a()
        );
        activity.loadQuestion();
    }

    @Override
    public void a(int i) {}

    @Override
    public void c() {}

    @Override
    public void d() {}

    @Override
    public void e() {}

    @Override
    public void n() {}
}
