/*
 * A Runnable that switches to the UI thread and stops the scratch and chip ripple animations on
 * QuestionActivity. Each ripple is stopped only if it exists and its animation is running.
 */
package app.listeners;

import com.ft.adivinaquiendijolarima.activity.QuestionActivity;
import com.skyfishjy.library.RippleBackground;

public class RippleStopper implements Runnable {
    public final QuestionActivity activity;

    public RippleStopper(QuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Posting to the UI thread lets run be called from any thread, since the ripple views are
        // changed on the UI thread.
        activity.runOnUiThread(
            new Runnable() {
                @Override
                public void run() {
                    // Stop each running ripple animation and mark it as stopped.
                    RippleBackground scratchRipple = activity.scratchRippleBg;
                    // A ripple that is null or already stopped is left alone.
                    if (scratchRipple != null && scratchRipple.isRippleAnimationRunning()) {
                        scratchRipple.stopRippleAnimation();
                    }
                    RippleBackground chipRipple = activity.chipRippleBg;
                    if (chipRipple != null && chipRipple.isRippleAnimationRunning()) {
                        chipRipple.stopRippleAnimation();
                    }
                }
            }
        );
    }
}
