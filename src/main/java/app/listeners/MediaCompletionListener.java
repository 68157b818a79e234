/*
 * Switches the sound button's icon back to the play image when the media player finishes playing.
 */
package app.listeners;

import android.media.MediaPlayer;

import com.ft.adivinaquiendijolarima.R;
import com.ft.adivinaquiendijolarima.activity.QuestionActivity;

public class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    public final QuestionActivity activity;

    public MediaCompletionListener(QuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.soundButton.setImageResource(R.drawable.ic_media_play);
    }
}
