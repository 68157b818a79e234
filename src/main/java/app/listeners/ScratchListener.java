/*
 * Holds a QuestionActivity reference for a ScratchView.Listener; the class declares no methods of
 * its own.
 */
package app.listeners;

import com.ft.adivinaquiendijolarima.activity.QuestionActivity;
import com.ft.adivinaquiendijolarima.customview.ScratchView;

public class ScratchListener implements ScratchView.Listener {
    public final QuestionActivity activity;

    public ScratchListener(QuestionActivity activity) {
        this.activity = activity;
    }
}
