/*
 * Shows the level-completed screen for a 1-based level passed in the launching Intent. It marks
 * that question done, unlocks the following one, and saves the user's progress and the question
 * list through the shared appDataStore. Once attached, the window is pinned to the bottom of the
 * screen. Outside touches and the back key do not close it, so the user must tap one of the two
 * buttons.
 */
package com.ft.adivinaquiendijolarima.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ft.adivinaquiendijolarima.R;
import com.ft.adivinaquiendijolarima.activity.MainActivity;
import com.ft.adivinaquiendijolarima.base.BaseActivity;
import com.ft.adivinaquiendijolarima.enums.QuestionStatus;
import com.ft.adivinaquiendijolarima.models.FBQuestionModel;
import com.ft.adivinaquiendijolarima.models.QuestionModel;
import com.ft.adivinaquiendijolarima.models.UserModel;

import java.util.List;

public class DialogLevelCompleted extends BaseActivity implements View.OnClickListener {

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Layout params are replaced only after the window is attached; any failure, such as
        // params of another type, is printed and the default position is kept.
        try {
            View decorView = getWindow().getDecorView();
            WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) decorView.getLayoutParams();
            layoutParams.gravity = Gravity.BOTTOM;
            getWindowManager().updateViewLayout(decorView, layoutParams);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_next_level:
                // Hands RESULT_OK back to whichever activity started this one for a result, then
                // closes the dialog.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.tv_close:
                // Go back to the main screen, clearing the current task
                Intent intent = new Intent(DialogLevelCompleted.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
        }

    }

    /**
     * Left empty so the back key cannot dismiss the dialog; only the two buttons leave it.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_level_completed);
        setFinishOnTouchOutside(false);

        final Bundle extras = getIntent().getExtras();

        // level is 1-based: it defaults to 1 and indexes the question list as level - 1.
        int level = extras.getInt("level", 1);
        String answer = extras.getString("answer");
        String description = extras.getString("description", "");

        appDataStore.synced = true;
        final UserModel user = appDataStore.getUser(getApplicationContext());
        final List<QuestionModel> questions = appDataStore.questions;

        questions.get(level -1).setStatus(QuestionStatus.DONE);

        int totalQuestions = questions.size();

        TextView nextLevelTextView = findViewById(R.id.tv_next_level);
        // Equal counts mean the last question was just solved, e.g. level 10 of 10, so there is no
        // next level to offer and only the close button is shown.
        if(totalQuestions == level){

            nextLevelTextView.setVisibility(View.GONE);

            TextView closeButton = findViewById(R.id.tv_close);
            closeButton.setOnClickListener(this);
            closeButton.setVisibility(View.VISIBLE);
        } else {

            nextLevelTextView.setOnClickListener(this);

            // Index level is the following question, e.g. level 3 marks index 2 DONE and sets
            // index 3 to NEXT, unless index 3 was already solved earlier.
            if(questions.get(level).getStatus() != QuestionStatus.DONE){
                questions.get(level).setStatus(QuestionStatus.NEXT);
            }
        }

        user.setFinishedLevel(level);
        appDataStore.saveUser(getApplicationContext(), user);

        FBQuestionModel fbQuestion = new FBQuestionModel();
        fbQuestion.setQuestions(questions);
        appDataStore.saveQuestions(getApplicationContext(), fbQuestion);


        TextView descriptionView = findViewById(R.id.tv_description);
        descriptionView.setText(description);

        getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
    }
}
