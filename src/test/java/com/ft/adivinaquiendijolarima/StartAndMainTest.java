/*
 * Robolectric tests of app start and the main screen: SplashActivity seeding questions and waiting
 * before it opens MainActivity, the offline warning, bottom navigation and double Back to quit,
 * the level grid, and the encrypted store. launch builds SplashActivity from the package's
 * launcher intent. started pops the next started activity and returns it as a class. save writes a
 * question list through AppDataStore. Setting AppDataStore.instance to null drops the shared
 * store, so the next getInstance reads again from what was saved.
 */
package com.ft.adivinaquiendijolarima;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ft.adivinaquiendijolarima.activity.MainActivity;
import com.ft.adivinaquiendijolarima.activity.QuestionActivity;
import com.ft.adivinaquiendijolarima.activity.SplashActivity;
import com.ft.adivinaquiendijolarima.enums.QuestionStatus;
import com.ft.adivinaquiendijolarima.models.FBQuestionModel;
import com.ft.adivinaquiendijolarima.models.MockDataModel;
import com.ft.adivinaquiendijolarima.models.QuestionModel;
import com.ft.adivinaquiendijolarima.models.UserModel;
import com.ft.adivinaquiendijolarima.utils.SecurePreferences;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.data.AppDataStore;
import app.screens.LevelFragment;

public class StartAndMainTest extends AppTestBase {

    /** A first start online seeds the questions, a later one keeps them; Main after 2 s. */
    @Test
    public void splashOnlineSeedsAndOpensMain() throws Exception {
        SplashActivity s = launch();
        // Right after launch, the splash has not yet started Main.
        assertNull(started());
        AppDataStore.instance = null;
        // Online with nothing stored, the splash seeded the seven mock questions in order, with
        // the mock answers and statuses.
        List<QuestionModel> q = AppDataStore.getInstance().getQuestions(app);
        List<QuestionModel> mock = MockDataModel.getAllQuestionList().getQuestions();
        assertEquals(7, q.size());
        for (int i = 0; i < 7; i++) {
            assertEquals(mock.get(i).answer, q.get(i).answer);
            assertEquals(mock.get(i).status, q.get(i).status);
        }
        // A saved DONE status must survive a second launch, which shows an existing store is not
        // seeded again.
        q.get(0).status = QuestionStatus.DONE;
        save(q);
        AppDataStore.instance = null;
        launch();
        AppDataStore.instance = null;
        assertEquals(QuestionStatus.DONE, AppDataStore.getInstance().getQuestions(app).get(0).status);
        // Waiting 2.3 s passes the 2 s splash delay.
        waitSplash();
        // Each of the two launches queued one Main start, so two are expected.
        for (int i = 0; i < 2; i++) {
            assertEquals(MainActivity.class, started());
        }
        // The splash finishes itself after starting Main.
        assertTrue(s.isFinishing());
    }

    /** Offline first start: a fixed dialog, Yes opens Wi-Fi settings, both end the app. */
    @Test
    public void splashOfflineWarnsOrGoesOn() throws Exception {
        // With no active network, the device counts as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AlertDialog no = warning();
        // No ends the process without starting any screen.
        no.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertNull(started());

        // Clears the kill record, so the next wasKilled check reflects only the Yes path.
        ShadowProcess.reset();
        AlertDialog yes = warning();
        yes.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Yes opens the Wi-Fi settings and still ends the process.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // Once questions exist, an offline start raises no new dialog (the latest dialog is still
        // the one from the Yes run) and goes on to Main.
        seedQuestions();
        AppDataStore.instance = null;
        launch();
        assertSame(yes, ShadowDialog.getLatestDialog());
        waitSplash();
        assertEquals(MainActivity.class, started());
        // Only one Main start is queued.
        assertNull(started());
    }

    /** Bottom navigation hides and shows the fragments; Back warns once, twice in 2 s exits. */
    @Test
    public void mainNavigatesAndQuitsOnDoubleBack() {
        seedQuestions();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        idle();
        BottomNavigationView nav = a.findViewById(R.id.nav_view);
        shown(a, a.levelFragment);
        nav.setSelectedItemId(R.id.navigation_store);
        idle();
        shown(a, a.storeFragment);
        // Recreated (a rotation), the screen keeps its three fragments and the tab that was shown.
        a = c.recreate().get();
        idle();
        nav = a.findViewById(R.id.nav_view);
        assertEquals(3, a.fragmentManager.getFragments().size());
        assertEquals(R.id.navigation_store, nav.getSelectedItemId());
        shown(a, a.storeFragment);
        // performIdentifierAction drives the menu item directly, covering the menu path as well as
        // setSelectedItemId.
        nav.getMenu().performIdentifierAction(R.id.navigation_settings, 0);
        idle();
        shown(a, a.settingsFragment);
        nav.getMenu().performIdentifierAction(R.id.navigation_level, 0);
        idle();
        shown(a, a.levelFragment);

        // Counts the toasts before the presses, so the warnings that follow can be counted.
        int n = ShadowToast.shownToastCount();
        a.onBackPressed();
        assertEquals(a.getString(R.string.warning_quit_message), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // Moving the last press 2.5 s into the past puts it outside the 2 s window, so this press
        // warns again instead of quitting.
        a.lastBackPressTime -= 2500;
        a.onBackPressed();
        assertEquals(n + 2, ShadowToast.shownToastCount());
        assertFalse(a.isFinishing());
        SecurityManager old = System.getSecurityManager();
        // A SecurityManager whose checkExit throws turns System.exit into a catchable
        // SecurityException that carries the status, so the JVM running the tests is not ended.
        // The empty checkPermission allows every other check, including restoring the old manager
        // in finally.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission p) {
            }

            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        String exit = null;
        try {
            // This press comes within 2 s of the previous one, so it quits.
            a.onBackPressed();
        } catch (SecurityException e) {
            exit = e.getMessage();
        } finally {
            System.setSecurityManager(old);
        }
        assertEquals("exit 0", exit);
        // Besides exiting with status 0, the activity is finishing.
        assertTrue(a.isFinishing());
    }

    /** Grid of 3, numbers, icons by status, count, scroll to the finished level, taps. */
    @Test
    public void levelListShowsAndOpensLevels() throws Exception {
        List<QuestionModel> list = new ArrayList<>();
        // Thirty questions cycle through the seven mocks. Indexes 0 to 7 are DONE, 8 is NEXT, 9
        // onward are LOCK, and each number is the index plus one.
        for (int i = 0; i < 30; i++) {
            QuestionModel q = MockDataModel.getAllQuestionList().getQuestions().get(i % 7);
            q.number = i + 1;
            q.status = i < 8 ? QuestionStatus.DONE : i == 8 ? QuestionStatus.NEXT : QuestionStatus.LOCK;
            list.add(q);
        }
        save(list);
        UserModel u = new UserModel();
        // Eight finished levels give the "8 / 30" counter.
        u.finishedLevel = 8;
        AppDataStore.getInstance().saveUser(app, u);

        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        LevelFragment f = (LevelFragment) a.levelFragment;
        RecyclerView rv = f.recyclerView;
        assertEquals("8 / 30", f.levelInfoView.getText().toString());
        int first = ((GridLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition();
        // The grid has scrolled toward the finished level: its first visible tile is past the top
        // but not beyond position 8.
        assertTrue(first > 0 && first <= 8);
        // Positions 9 and 11 share a row and 12 starts the next one, so each row holds three tiles
        // (9, 10, 11).
        assertEquals(tile(rv, 9).getTop(), tile(rv, 11).getTop());
        assertTrue(tile(rv, 12).getTop() > tile(rv, 11).getTop());
        for (int p = first; p <= 12; p++) {
            View t = tile(rv, p);
            // Titles are two-digit level numbers: position 8 shows "09".
            assertEquals(String.format("%02d", p + 1), ((TextView) t.findViewById(R.id.tv_level_title)).getText().toString());
            ImageView iv = t.findViewById(R.id.iv_level_icon);
            // Icons follow status: done below position 8, play at 8, lock above.
            int icon = p < 8 ? R.drawable.ic_done : p == 8 ? R.drawable.ic_play : R.drawable.ic_lock;
            assertEquals(icon, shadowOf(iv.getDrawable()).getCreatedFromResId());
        }

        // Tapping the NEXT tile opens question 9. peek leaves the intent in place for started to
        // read.
        tap(rv, 8);
        assertEquals(9, shadowOf(app).peekNextStartedActivity().getIntExtra("questionNumber", 0));
        assertEquals(QuestionActivity.class, started());
        // A DONE tile opens its question again.
        tap(rv, 7);
        assertEquals(8, shadowOf(app).getNextStartedActivity().getIntExtra("questionNumber", 0));
        // A LOCK tile opens nothing.
        tap(rv, 9);
        assertNull(started());
    }

    /** SecurePreferences: state reads back after a restart; the raw file shows nothing. */
    @Test
    public void stateIsKeptEncrypted() {
        List<QuestionModel> q = seedQuestions();
        q.get(1).status = QuestionStatus.DONE;
        save(q);
        UserModel u = new UserModel();
        u.userChips = 77;
        u.finishedLevel = 2;
        u.gameSounds = false;
        AppDataStore.getInstance().saveUser(app, u);

        AppDataStore.instance = null;
        // SecurePreferences is initialised again, as on a restart, before the store is read back.
        SecurePreferences.init(app);
        UserModel r = AppDataStore.getInstance().getUser(app);
        assertEquals(77, r.userChips);
        assertEquals(2, r.finishedLevel);
        assertFalse(r.gameSounds);
        List<QuestionModel> rq = AppDataStore.getInstance().getQuestions(app);
        assertEquals(7, rq.size());
        assertEquals(QuestionStatus.DONE, rq.get(1).status);
        // Index 4 holds "MUÑECA", which checks that the Ñ survives the round trip.
        assertEquals("MUÑECA", rq.get(4).answer);

        // The preferences file holds exactly two entries. No key or value may contain a field
        // name, an answer, or a brace.
        Map<String, ?> raw = app.getSharedPreferences("quizgame", Context.MODE_PRIVATE).getAll();
        assertEquals(2, raw.size());
        for (Map.Entry<String, ?> e : raw.entrySet()) {
            for (String s : new String[]{e.getKey(), String.valueOf(e.getValue())}) {
                for (String w : new String[]{"userModel", "allQuestionList", "userChips", "TINTERO", "MC LUNARES", "questions", "{"}) {
                    assertFalse(s + " shows " + w, s.contains(w));
                }
            }
        }
    }

    private void save(List<QuestionModel> q) {
        FBQuestionModel fb = new FBQuestionModel();
        fb.questions = q;
        AppDataStore.getInstance().saveQuestions(app, fb);
    }

    private Class<?> started() throws ClassNotFoundException {
        Intent i = shadowOf(app).getNextStartedActivity();
        // Returns null when nothing is pending; otherwise the intent is consumed and mapped back
        // to its class.
        return i == null ? null : Class.forName(i.getComponent().getClassName());
    }

    private SplashActivity launch() {
        // Confirms that the package's launcher intent targets the splash.
        Intent i = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), i.getComponent().getClassName());
        SplashActivity s = Robolectric.buildActivity(SplashActivity.class, i).setup().get();
        idle();
        return s;
    }

    private static void waitSplash() throws InterruptedException {
        // Sleeps past the 2 s splash delay before idling the looper.
        Thread.sleep(2300);
        idle();
    }

    /** Launches offline with no questions and returns the warning, which cannot be cancelled. */
    private AlertDialog warning() {
        launch();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertFalse(shadowOf(d).isCancelable());
        // The dialog's message must be the no-internet string.
        assertEquals(app.getString(R.string.error_connection_no_internet),
                ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        return (AlertDialog) d;
    }

    private static void shown(MainActivity a, Fragment f) {
        for (Fragment x : new Fragment[]{a.levelFragment, a.storeFragment, a.settingsFragment}) {
            // Each fragment is visible exactly when it is the expected one, so one is shown and
            // the other two are hidden.
            assertEquals(x == f, !x.isHidden());
        }
    }

    private static View tile(RecyclerView rv, int p) {
        // The holder is null for positions that are not laid out, so callers pass only on-screen
        // positions.
        return rv.findViewHolderForAdapterPosition(p).itemView;
    }

    private static void tap(RecyclerView rv, int p) {
        View t = tile(rv, p);
        // The tap lands at the tile's centre, in the RecyclerView's coordinates.
        float x = t.getLeft() + t.getWidth() / 2f, y = t.getTop() + t.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // DOWN then UP at the same point and time are dispatched to the RecyclerView itself, so
        // the tap goes through its touch handling to the tile.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
            rv.dispatchTouchEvent(e);
            e.recycle();
        }
        idle();
    }
}
