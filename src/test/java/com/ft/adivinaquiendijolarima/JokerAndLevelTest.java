package com.ft.adivinaquiendijolarima;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ft.adivinaquiendijolarima.activity.MainActivity;
import com.ft.adivinaquiendijolarima.activity.QuestionActivity;
import com.ft.adivinaquiendijolarima.dialog.DialogLevelCompleted;
import com.ft.adivinaquiendijolarima.enums.QuestionStatus;
import com.ft.adivinaquiendijolarima.models.FBQuestionModel;
import com.ft.adivinaquiendijolarima.models.QuestionModel;
import com.ft.adivinaquiendijolarima.models.UserModel;
import com.ft.adivinaquiendijolarima.utils.CustomSecurePreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.data.AppDataStore;
import app.screens.LevelFragment;
import app.types.TypeTokens;

public class JokerAndLevelTest extends AppTestBase {

    /** Taps a joker, checks the price its dialog shows, then taps a dialog button. */
    private Dialog joker(Activity a, int joker, String cost, int button) {
        a.findViewById(joker).performClick();
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(cost, ((TextView) d.findViewById(R.id.tv_hint_chip_amount)).getText().toString());
        d.findViewById(button).performClick();
        idle();
        return d;
    }

    private int filled(QuestionActivity a) {
        int n = 0;
        for (int i = 0; i < a.typedLetters.size(); i++) {
            String s = a.typedLetters.get(i);
            if (!s.isEmpty() && !s.equals(" ")) {
                assertEquals(a.answerLetters.get(i), s);
                n++;
            }
        }
        return n;
    }

    private UserModel user() {
        return new CustomSecurePreferences(app).getStoredUserData(TypeTokens.userType, "userModel");
    }

    private int chips(QuestionActivity a) {
        assertEquals(a.chipAmountView.getText().toString(), String.valueOf(user().getUserChips()));
        return user().getUserChips();
    }

    private List<QuestionModel> stored() {
        return new CustomSecurePreferences(app).<FBQuestionModel>getStoredUserData(TypeTokens.questionListType, "allQuestionList").getQuestions();
    }

    private String statuses() {
        StringBuilder b = new StringBuilder();
        for (QuestionModel q : stored()) b.append(q.getStatus()).append(' ');
        return b.toString().trim();
    }

    private List<String> keys(QuestionActivity a) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < a.letterRecycler.getChildCount(); i++) {
            TextView t = a.letterRecycler.getChildAt(i).findViewById(R.id.tv_letter);
            if (t.getVisibility() == View.VISIBLE) l.add(t.getText().toString());
        }
        return l;
    }

    private void setChips(int n) {
        AppDataStore s = AppDataStore.getInstance();
        s.getUser(app).setUserChips(n);
        s.saveUser(app, s.user);
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Show letter, new hint (once) and cube picture through the hint dialog, by chips or ad. */
    @Test
    public void jokersThroughHintDialog() {
        seedQuestions();
        QuestionActivity a = openQuestion(1);
        Dialog d = joker(a, R.id.tv_joker_show_title, "20", R.id.tv_use_chip);
        assertFalse(d.isShowing());
        assertEquals(1, filled(a));
        assertEquals(30, chips(a));

        joker(a, R.id.tv_joker_new_title, "30", R.id.tv_use_chip);
        assertEquals(View.VISIBLE, a.secondHintView.getVisibility());
        assertEquals(a.currentQuestion.getSecondHint(), a.secondHintView.getText().toString());
        assertTrue(stored().get(0).isUsedSecondHint());
        assertEquals(0, chips(a));
        a.newHintButton.performClick();
        idle();
        assertEquals(a.getString(R.string.warning_used_this_joker), toast());

        joker(a, R.id.tv_joker_show_title, "20", R.id.tv_watch_ads);
        assertEquals(2, filled(a));
        assertEquals(0, chips(a));

        setChips(50);
        QuestionActivity c = openQuestion(6);
        joker(c, R.id.tv_joker_show_title, "40", R.id.tv_use_chip);
        assertEquals(2, c.stereoView1.getCurrentScreen());
        assertEquals(0, c.stereoView2.getCurrentScreen());
        assertEquals(10, chips(c));
        joker(c, R.id.tv_joker_show_title, "40", R.id.tv_watch_ads);
        assertEquals(3, c.stereoView2.getCurrentScreen());
        assertEquals(10, chips(c));
        c.answerCheckTimer.cancel();
    }

    /** The joker prices per question type and the not-enough-chips path. */
    @Test
    public void jokerPricesAndNotEnoughChips() {
        seedQuestions();
        int l = R.string.title_show_letter, x = R.string.title_delete_letter;
        int[] shows = {l, l, l, l, l, R.string.title_show_picture, R.string.title_show_digit};
        int h = R.string.title_new_hint;
        int[] news = {h, x, x, x, R.string.title_more_scratch, h, R.string.title_delete_digit};
        String[] costs = {"20 30", "20 10", "20 10", "20 10", "20 30", "40 30", "20 10"};
        for (int n = 0; n < 7; n++) {
            QuestionActivity a = openQuestion(n + 1);
            assertEquals(a.getString(shows[n]) + a.getString(news[n]) + costs[n],
                    a.showHintButton.getText() + "" + a.newHintButton.getText() + a.showHintCostView.getText() + " " + a.newHintCostView.getText());
        }

        // digit 20 and more scratch 30 are taken; then 19 chips are too few for 20, 30 and 40
        QuestionActivity a = openQuestion(7);
        joker(a, R.id.tv_joker_show_title, "20", R.id.tv_use_chip);
        assertEquals(1, filled(a));
        assertEquals(30, chips(a));
        QuestionActivity s = openQuestion(5);
        joker(s, R.id.tv_joker_new_title, "30", R.id.tv_use_chip);
        assertEquals(35, s.scratchView.getMaxPercent());
        assertEquals(0, chips(s));

        setChips(19);
        int[][] poor = {{7, R.id.tv_joker_show_title, 20}, {1, R.id.tv_joker_new_title, 30}, {6, R.id.tv_joker_show_title, 40}};
        for (int[] p : poor) {
            QuestionActivity b = openQuestion(p[0]);
            ShadowToast.reset();
            Dialog d = joker(b, p[1], "" + p[2], R.id.tv_use_chip);
            assertTrue(d.isShowing());
            assertTrue(d.findViewById(R.id.tv_use_chip).isEnabled());
            assertEquals(b.getString(R.string.warning_not_enough_chip), toast());
            assertEquals(0, filled(b));
            assertEquals(View.GONE, b.secondHintView.getVisibility());
            assertEquals(0, b.stereoView1.getCurrentScreen());
            assertEquals(19, chips(b));
        }
        assertFalse(stored().get(0).isUsedSecondHint());
    }

    /** The delete-a-letter joker never removes a key of the answer; 10 chips each. */
    @Test
    public void deleteJokerKeepsAnswerKeys() {
        seedQuestions();
        setChips(9);
        QuestionActivity a = openQuestion(2);
        List<String> all = keys(a);
        assertEquals(16, all.size());
        a.newHintButton.performClick();
        idle();
        assertEquals(a.getString(R.string.warning_not_enough_chip), toast());
        assertEquals(all, keys(a));
        assertEquals(9, chips(a));

        setChips(200);
        a = openQuestion(2);
        all = keys(a);
        int taps = 0;
        ShadowToast.reset();
        while (toast() == null && taps < 50) {
            a.newHintButton.performClick();
            idle();
            taps++;
        }
        assertEquals(a.getString(R.string.warning_used_this_joker), toast());
        List<String> left = keys(a);
        for (String l : "TINTERO".split("")) assertTrue(l, left.contains(l));
        for (String k : all) {
            if (!left.contains(k)) assertFalse(k, "TINTERO".contains(k));
        }
        assertEquals(taps - 1, all.size() - left.size());
        assertEquals(200 - 10 * (taps - 1), chips(a));
    }

    /** Solving opens the level-complete screen; Next goes on, Close on the last level goes home. */
    @Test
    public void levelCompleteGoesOn() {
        seedQuestions();
        QuestionActivity a = openQuestion(1);
        for (char ch : "MCLUNARES".toCharArray()) {
            RecyclerView r = a.letterRecycler;
            for (int i = 0; i < r.getChildCount(); i++) {
                TextView t = r.getChildAt(i).findViewById(R.id.tv_letter);
                if (t.getText().toString().equals(String.valueOf(ch))) {
                    t.performClick();
                    break;
                }
            }
            idle();
        }
        Intent i = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(DialogLevelCompleted.class.getName(), i.getComponent().getClassName());
        assertEquals(1, i.getIntExtra("level", 0));

        DialogLevelCompleted d = Robolectric.buildActivity(DialogLevelCompleted.class, i).setup().get();
        assertEquals(a.currentQuestion.getDescription(), ((TextView) d.findViewById(R.id.tv_description)).getText().toString());
        assertEquals("DONE NEXT LOCK LOCK LOCK LOCK LOCK", statuses());
        assertEquals(1, user().getFinishedLevel());
        d.findViewById(R.id.tv_next_level).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
        a.onActivityResult(1, Activity.RESULT_OK, null);
        idle();
        assertEquals(2, a.questionNumber);
        assertEquals(a.getString(R.string.title_level_count, "2"), a.toolbarTitleView.getText().toString());

        ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
        LevelFragment f = (LevelFragment) mc.get().levelFragment;
        i = new Intent(app, DialogLevelCompleted.class).putExtra("level", 7).putExtra("answer", "1995");
        d = Robolectric.buildActivity(DialogLevelCompleted.class, i).setup().get();
        assertEquals(View.GONE, d.findViewById(R.id.tv_next_level).getVisibility());
        d.findViewById(R.id.tv_close).performClick();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                home.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        mc.pause().resume();
        idle();
        assertFalse(AppDataStore.getInstance().synced);
        assertEquals("7 / 7", f.levelInfoView.getText().toString());
        ImageView icon = f.recyclerView.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.iv_level_icon);
        assertEquals(R.drawable.ic_done, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    /** Replaying an earlier level keeps a DONE next level DONE; the last level has no next. */
    @Test
    public void levelCompleteStatusChanges() {
        List<QuestionModel> q = seedQuestions();
        q.get(0).setStatus(QuestionStatus.DONE);
        q.get(1).setStatus(QuestionStatus.DONE);
        q.get(2).setStatus(QuestionStatus.NEXT);
        Intent i = new Intent(app, DialogLevelCompleted.class).putExtra("level", 1);
        DialogLevelCompleted d = Robolectric.buildActivity(DialogLevelCompleted.class, i).setup().get();
        assertEquals(View.VISIBLE, d.findViewById(R.id.tv_next_level).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.tv_close).getVisibility());
        assertEquals("DONE DONE NEXT LOCK LOCK LOCK LOCK", statuses());

        d = Robolectric.buildActivity(DialogLevelCompleted.class, i.putExtra("level", 7)).setup().get();
        assertEquals(View.VISIBLE, d.findViewById(R.id.tv_close).getVisibility());
        assertEquals("DONE DONE NEXT LOCK LOCK LOCK DONE", statuses());
        assertEquals(7, user().getFinishedLevel());
    }
}
