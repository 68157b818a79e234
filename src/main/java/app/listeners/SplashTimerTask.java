/*
 * A timer task that leaves the splash screen. It cancels its timer and then starts MainActivity as
 * a new task before finishing SplashActivity. If the activity's questionRepository is null, it
 * throws instead.
 */
package app.listeners;

import android.content.Intent;

import com.ft.adivinaquiendijolarima.activity.MainActivity;
import com.ft.adivinaquiendijolarima.activity.SplashActivity;

import java.util.Timer;
import java.util.TimerTask;

public class SplashTimerTask extends TimerTask {
    public final SplashActivity activity;
    public final Timer timer;

    public SplashTimerTask(SplashActivity activity, Timer timer) {
        this.activity = activity;
        this.timer = timer;
    }

    @Override
    public void run() {
        // Cancelling and purging stop the timer from running this task or any other again.
        timer.cancel();
        timer.purge();
        if (activity.questionRepository == null) {
            // The task stops here, before MainActivity is started.
            throw new NullPointerException();
        }
        Intent intent = new Intent(activity, MainActivity.class);
        // The two flags clear the old task, so the splash screen is not left in the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
