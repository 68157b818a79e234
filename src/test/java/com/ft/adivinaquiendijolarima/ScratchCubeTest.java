/*
 * Robolectric tests of the scratch and cube questions in QuestionActivity, driven by synthetic
 * touch events sent straight to ScratchView and StereoView. scratchAll sweeps the cover, swipe
 * turns a cube face, and percent reads the private erasedCells count by reflection. Chip spending
 * is checked through stored, which reads the user back from storage. The one-time tips are checked
 * by scanning the window's decor view for a TapTargetView.
 */
package com.ft.adivinaquiendijolarima;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ft.adivinaquiendijolarima.activity.QuestionActivity;
import com.ft.adivinaquiendijolarima.customview.ScratchView;
import com.ft.adivinaquiendijolarima.customview.StereoView;
import com.ft.adivinaquiendijolarima.dialog.DialogLevelCompleted;
import com.ft.adivinaquiendijolarima.enums.QuestionType;
import com.ft.adivinaquiendijolarima.models.QuestionModel;
import com.ft.adivinaquiendijolarima.models.UserModel;
import com.getkeepsafe.taptargetview.TapTargetView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import app.data.AppDataStore;

public class ScratchCubeTest extends AppTestBase {

    /** Scratching stops at the limit, the joker raises it by 20 for 30 chips, the tip shows once. */
    @Test
    public void scratchQuestion() throws Exception {
        seedQuestions();
        QuestionActivity a = openQuestion(5);
        idle();
        ScratchView v = a.scratchView;
        // The view must be laid out first, because scratchAll takes its coordinates from the width
        // and height, and at zero size every sweep would cover nothing.
        assertTrue(v.getWidth() > 0);
        assertTrue(hasTip(a));
        // Showing the tip saves that it was seen, which is why the reopen at the end of the test
        // shows none.
        assertTrue(stored().isShowedScratchInfo());
        scratchAll(v);
        // A full sweep erases only up to the limit: erasedCells / 4 reads 15, so 60 to 63 of the
        // 400 cells are erased.
        assertEquals(15, percent(v));
        assertTrue(v.completed);

        a.newHintButton.performClick();
        idle();
        // Paying with chips in the joker dialog raises the limit from 15 to 35.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_use_chip).performClick();
        idle();
        assertEquals(35, v.getMaxPercent());
        assertEquals(20, stored().getUserChips());
        scratchAll(v);
        assertEquals(35, percent(v));
        assertFalse(hasTip(openQuestion(5)));
    }

    /** The scratch limit grows only from 80 or less; a level result resets it for the next question. */
    @Test
    public void scratchLimit() throws Exception {
        List<QuestionModel> qs = seedQuestions();
        QuestionActivity a = openQuestion(5);
        idle();
        ScratchView v = a.scratchView;
        // From 80, a progress of 20 lifts the limit to 100; from 81, the same call leaves it at
        // 81.
        v.setMaxPercent(80);
        a.addScratchProgress(20);
        assertEquals(100, v.getMaxPercent());
        v.setMaxPercent(81);
        a.addScratchProgress(20);
        assertEquals(81, v.getMaxPercent());

        scratchAll(v);
        assertTrue(v.completed);
        // A cancelled result keeps the player on question 5.
        a.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertEquals(5, a.questionNumber);
        // Index 5 is question 6. Making it a scratch question lets the same ScratchView be checked
        // after the move to question 6.
        qs.get(5).setQuestionType(QuestionType.SCRATCH);
        qs.get(5).setImage("foto_rasca");
        // An OK result moves to question 6, and the view starts over: limit back to 15, nothing
        // erased, not completed.
        a.onActivityResult(1, Activity.RESULT_OK, null);
        idle();
        assertEquals(6, a.questionNumber);
        assertEquals(15, v.getMaxPercent());
        assertEquals(0, percent(v));
        assertFalse(v.completed);
    }

    /** Tip once, the picture joker turns a cube, the second joker shows the new hint, swipes turn the rest; checked 1.3 s after the last turn. */
    @Test
    public void cubeQuestion() throws Exception {
        seedQuestions();
        QuestionActivity a = openQuestion(6);
        idle();
        assertTrue(hasTip(a));
        assertTrue(stored().isShowedCubeInfo());

        // The picture joker is paid in chips: stored chips drop to 10, and the first cube jumps to
        // face 2 with face 0 hidden.
        a.showHintButton.performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_use_chip).performClick();
        idle();
        assertEquals(2, a.stereoView1.getCurrentScreen());
        assertEquals(View.VISIBLE, a.stereoView1.getChildAt(2).getVisibility());
        assertEquals(View.GONE, a.stereoView1.getChildAt(0).getVisibility());
        assertEquals(10, stored().getUserChips());

        a.newHintButton.performClick();
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog prices the second hint at 30 chips, but the watch-ads option is taken, so the
        // hint appears while the chips stay at 10.
        assertEquals("30", ((TextView) d.findViewById(R.id.tv_hint_chip_amount)).getText().toString());
        d.findViewById(R.id.tv_watch_ads).performClick();
        idle();
        assertEquals(View.VISIBLE, a.secondHintView.getVisibility());
        assertEquals(a.currentQuestion.getSecondHint(), a.secondHintView.getText().toString());
        assertEquals(10, stored().getUserChips());

        // Three, one and one swipes leave the cubes short of the answer, so 1.6 s later no
        // level-complete screen has opened.
        swipe(a.stereoView2, 3);
        swipe(a.stereoView3, 1);
        swipe(a.stereoView4, 1);
        Thread.sleep(1600);
        idle();
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        // One more swipe brings the fourth cube to face 2. Because the check waits after the last
        // turn, nothing has opened at 0.7 s, and the screen is up once 1.6 s have passed.
        swipe(a.stereoView4, 1);
        assertEquals(2, a.stereoView4.getCurrentScreen());
        Thread.sleep(700);
        idle();
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        Thread.sleep(900);
        idle();
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(DialogLevelCompleted.class.getName(), r.intent.getComponent().getClassName());
        // Solving lifts the chips from 10 to 20.
        assertEquals(20, stored().getUserChips());
        assertFalse(hasTip(openQuestion(6)));
    }

    /** The cube check with no, one and two second-row cubes: solved only when every shown row matches. */
    @Test
    public void cubeCheck() {
        seedQuestions();
        QuestionActivity a = openQuestion(6);
        idle();
        for (StereoView s : new StereoView[]{a.stereoView1, a.stereoView2, a.stereoView3, a.stereoView4}) {
            // With the listeners removed, the moveToScreen calls in solved trigger nothing, so
            // only the explicit checkStereoAnswer decides.
            s.setiStereoListener(null);
        }
        a.currentQuestion.setAnswerImageList2(null);
        // With no second list, only the first two cubes count: faces 2 and 3 solve it whatever the
        // other two cubes show.
        assertTrue(solved(a, 2, 3, 0, 0));
        assertFalse(solved(a, 2, 0, 0, 0));
        // A one-item second list checks only the third cube, so the fourth cube's face does not
        // matter.
        a.currentQuestion.setAnswerImageList2(Arrays.asList(1));
        assertTrue(solved(a, 2, 3, 1, 0));
        assertFalse(solved(a, 2, 3, 0, 1));
        a.currentQuestion.setAnswerImageList2(Arrays.asList(1, 2));
        assertTrue(solved(a, 2, 3, 1, 2));
        assertFalse(solved(a, 2, 3, 1, 0));
        // A wrong first cube fails even with both second-row cubes right.
        assertFalse(solved(a, 1, 3, 1, 2));
    }

    private boolean solved(QuestionActivity a, int s1, int s2, int s3, int s4) {
        a.stereoView1.moveToScreen(s1);
        a.stereoView2.moveToScreen(s2);
        a.stereoView3.moveToScreen(s3);
        a.stereoView4.moveToScreen(s4);
        a.checkStereoAnswer();
        idle();
        // Reading the next started activity consumes it, so each call sees only the start caused
        // by its own check.
        return shadowOf(a).getNextStartedActivityForResult() != null;
    }

    /** The user as read back from storage. */
    private UserModel stored() {
        return new AppDataStore().getUser(app);
    }

    private static boolean hasTip(QuestionActivity a) {
        ViewGroup d = (ViewGroup) a.getWindow().getDecorView();
        for (int i = 0; i < d.getChildCount(); i++) {
            if (d.getChildAt(i) instanceof TapTargetView) {
                return true;
            }
        }
        return false;
    }

    /** Swipes up n times: each DOWN then UP 150 px higher turns to the next face. */
    private static void swipe(StereoView s, int n) {
        for (int i = 0; i < n; i++) {
            // DOWN at y 300 then UP at y 150 makes a 150 px upward move, with no MOVE event in
            // between.
            touch(s, MotionEvent.ACTION_DOWN, 50, 300);
            touch(s, MotionEvent.ACTION_UP, 50, 150);
        }
    }

    /** Sweeps across the cover along six rows. */
    private static void scratchAll(ScratchView v) {
        for (int k = 0; k < 6; k++) {
            // Each sweep runs along the middle of one of six horizontal bands: for a view 600 px
            // tall, y is 50, 150, and so on up to 550.
            float y = v.getHeight() * (k + 0.5f) / 6;
            touch(v, MotionEvent.ACTION_DOWN, 0, y);
            // Each sweep goes from the left edge to the right edge, with one MOVE at the centre.
            touch(v, MotionEvent.ACTION_MOVE, v.getWidth() / 2f, y);
            touch(v, MotionEvent.ACTION_UP, v.getWidth(), y);
        }
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // The down time and event time are the same instant, and metaState is 0.
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** The erased share of the cover's 20 x 20 cells, in percent. */
    private static int percent(ScratchView v) throws Exception {
        Field f = ScratchView.class.getDeclaredField("erasedCells");
        f.setAccessible(true);
        // With 400 cells there are 4 cells per percent, so 60 erased cells read as 15; the integer
        // division drops any remainder.
        return f.getInt(v) / 4;
    }
}
