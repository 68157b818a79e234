/*
 * Shows an animated splash, loads the stored questions and checks connectivity, then decides what
 * happens next. With no connection and no questions it shows a non-cancelable dialog with yes and
 * no listeners and stops. Otherwise it schedules a SplashTimerTask two seconds later; when online
 * and nothing was stored, it first saves the mock question list. The task receives both the
 * activity and the Timer that runs it.
 */
package com.ft.adivinaquiendijolarima.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.ft.adivinaquiendijolarima.R;
import com.ft.adivinaquiendijolarima.models.MockDataModel;
import com.ft.adivinaquiendijolarima.models.QuestionModel;
import com.ft.adivinaquiendijolarima.utils.CustomSecurePreferences;

import app.data.AppDataStore;
import app.listeners.ExitCancelListener;
import app.listeners.ExitConfirmListener;
import app.listeners.SplashTimerTask;

import java.util.List;
import java.util.Timer;

public class SplashActivity extends AppCompatActivity {
    public AppDataStore questionRepository;
    public List<QuestionModel> questions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        questionRepository = AppDataStore.getInstance();

        LinearLayout splashView = findViewById(R.id.ll_splashView);
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.splashanimation);
        splashView.startAnimation(myAnim);

        // The instance is discarded; only its construction with the application context matters
        // here.
        new CustomSecurePreferences(getApplicationContext());

        // May come back null or empty; offline, the check below treats both as having no
        // questions.
        questions = questionRepository.getQuestions(SplashActivity.this.getApplicationContext());


        ConnectivityManager connMgr = (ConnectivityManager) this.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connMgr.getActiveNetworkInfo();
        final boolean isConnected = activeNetInfo !=null && activeNetInfo.isConnectedOrConnecting();

        // Both conditions are needed: offline with stored questions still proceeds, and online
        // with none proceeds after saving mock data.
        if(!isConnected && (questions == null || questions.size() == 0)){
            //Something went wrong, we don't have a connection and there are no questions on the local device
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.title_warning))
                    .setMessage(R.string.error_connection_no_internet)
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.title_yes),
                            new ExitConfirmListener(this))
                    .setNegativeButton(getString(R.string.title_no),
                            new ExitCancelListener(this));


            if (!isFinishing())
                builder.create().show();


            // Returning here leaves no timer scheduled, so the splash stays until one of the
            // dialog's listeners acts.
            return;
        }

        Timer t;
        if(!isConnected) {
            t = new Timer();
            t.schedule(new SplashTimerTask(this, t), 2000);
        }
        else {
            // Only a null result triggers the save; an empty non-null list is kept as is.
            if(questions == null){
                questionRepository.saveQuestions(getApplicationContext(),
                        MockDataModel.getAllQuestionList());
            }

            //Set to fire after 2 seconds
            t = new Timer();
            t.schedule(new SplashTimerTask(this, t), 2000);
        }
    }


    /**
     * Static and given the activity explicitly, so code outside this class can open the system
     * Wi-Fi settings screen.
     */
    public static void openWifiSettings(SplashActivity activity) {
        Intent callIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        activity.startActivity(callIntent);
    }


}
