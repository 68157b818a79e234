package com.ft.adivinaquiendijolarima;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ft.adivinaquiendijolarima.activity.QuestionActivity;
import com.ft.adivinaquiendijolarima.models.MockDataModel;
import com.ft.adivinaquiendijolarima.models.QuestionModel;
import com.ft.adivinaquiendijolarima.utils.CustomVolleyRequestQueue;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

import app.data.AppDataStore;

/**
 * Shared set-up: the app's process-wide singletons start empty for each test, and Robolectric's
 * media player is told about every clip.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {

    public Application app;

    @Before
    public void resetApp() {
        app = RuntimeEnvironment.getApplication();
        AppDataStore.instance = null;
        CustomVolleyRequestQueue.mInstance = null;
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(250, 0));
    }

    /** Seeds the store the way SplashActivity does on a first start online. */
    public List<QuestionModel> seedQuestions() {
        AppDataStore.getInstance().saveQuestions(app, MockDataModel.getAllQuestionList());
        return AppDataStore.getInstance().questions;
    }

    /** Opens the question screen as the level list does, with the 1-based question number. */
    public QuestionActivity openQuestion(int number) {
        Intent intent = new Intent(app, QuestionActivity.class).putExtra("questionNumber", number);
        return Robolectric.buildActivity(QuestionActivity.class, intent).setup().get();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
