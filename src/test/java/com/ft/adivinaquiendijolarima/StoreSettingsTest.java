/*
 * Drives MainActivity's store and settings tabs under Robolectric and checks chip rewards, the
 * billing path when billing does not work, the info dialogs and the sounds switch. Before each
 * test questions are seeded and every media data source is recorded in played, so the number of
 * sounds is itself checked. Helpers select a bottom-navigation tab or click a view and then idle
 * the main looper, so chip labels are read after the UI has updated. Setting AppDataStore.instance
 * to null makes the next getInstance build a new store, which shows whether values were saved
 * rather than only shown.
 */
package com.ft.adivinaquiendijolarima;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.ft.adivinaquiendijolarima.activity.MainActivity;
import com.ft.adivinaquiendijolarima.activity.QuestionActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.data.AppDataStore;
import app.screens.PurchaseConsumeListener;
import app.screens.StoreFragment;
import d.a.a.a.h;
import d.a.a.a.x;

public class StoreSettingsTest extends AppTestBase {

    /**
     * A new test instance is made per test, so this list starts empty each time; it gets one entry
     * per data source handed to a media player.
     */
    List<Object> played = new ArrayList<>();

    @Before
    public void countSounds() {
        seedQuestions();
        // Each data source is reported as a 250 ms clip with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            played.add(ds);
            return new ShadowMediaPlayer.MediaInfo(250, 0);
        });
    }

    /**
     * Builds a fresh activity on every call; activities from earlier calls are not destroyed.
     */
    MainActivity open(int tab) {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) a.findViewById(R.id.nav_view)).setSelectedItemId(tab);
        idle();
        return a;
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** Taps share or rate and hands back the result of the started screen. */
    static Intent reward(Activity a, int id) {
        tap(a, id);
        // Pops the intent the tap started, so a later call only sees newer starts; if the tap
        // started nothing, this is null and the next line fails.
        Intent i = shadowOf(a).getNextStartedActivity();
        // Feeding RESULT_OK back into the activity is what pays the reward checked in the tests.
        shadowOf(a).receiveResult(i, Activity.RESULT_OK, null);
        idle();
        return i;
    }

    static String chips(MainActivity a) {
        // Reads the label on screen, not the stored count; a test reloads AppDataStore to check
        // the stored value.
        return ((StoreFragment) a.storeFragment).chipsText.getText().toString();
    }

    /** Chip count, share / rate / ad rewards, billing unpaid (packs hidden, a pack grants nothing). */
    @Test
    public void storeRewardsAndUnpaidBilling() {
        // The chip count traced here: 50 at start, share +50 gives 100, rate +50 gives 150, two
        // ads +30 each give 210.
        MainActivity a = open(R.id.navigation_store);
        assertTrue(a.storeFragment.isVisible());
        // Billing cannot start in the test, so the toast reports it and the pack list stays
        // hidden.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Init failed"));
        assertEquals(View.GONE, a.findViewById(R.id.ll_inappProducts).getVisibility());
        assertEquals("50", chips(a));
        Intent i = reward(a, R.id.ll_shareApp);
        assertEquals(Intent.ACTION_CHOOSER, i.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) i.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertEquals("100", chips(a));
        i = reward(a, R.id.ll_rateApp);
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(a.getString(R.string.app_play_google), i.getDataString());
        assertEquals("150", chips(a));
        tap(a, R.id.ll_watchAd);
        tap(a, R.id.ll_watchAd);
        assertEquals("210", chips(a));
        // Four sounds have been set up by this point; soundsSwitchSavedAndHonoured checks the same
        // grant with sounds off.
        assertEquals(4, played.size());
        // With billing down a pack tap starts nothing and leaves the chips at 210.
        tap(a, R.id.ll_chip250);
        assertEquals("210", chips(a));
        assertNull(shadowOf(a).getNextStartedActivity());
        // Dropping the singleton forces a reload, so 210 here proves the chips were saved.
        AppDataStore.instance = null;
        assertEquals(210, AppDataStore.getInstance().getUser(app).getUserChips());
    }

    /** Share and rate pay once; the once-flags are read back after a restart. */
    @Test
    public void shareAndRatePayOnce() {
        MainActivity a = open(R.id.navigation_store);
        // Two rounds pay only once: 50 + 50 + 50 = 150, and the second round adds nothing.
        for (int k = 0; k < 2; k++) {
            reward(a, R.id.ll_shareApp);
            reward(a, R.id.ll_rateApp);
        }
        assertEquals("150", chips(a));
        // After the reload and a fresh activity, another round still pays nothing, so the
        // once-flags were saved too.
        AppDataStore.instance = null;
        a = open(R.id.navigation_store);
        reward(a, R.id.ll_shareApp);
        reward(a, R.id.ll_rateApp);
        assertEquals("150", chips(a));
    }

    /** A bought purchase is consumed after 1.5 s (unpaid: nothing); an OK consume pays by pack. */
    @Test
    public void packPurchaseConsumedAndPaid() throws Exception {
        MainActivity a = open(R.id.navigation_store);
        StoreFragment f = (StoreFragment) a.storeFragment;
        // Hands the fragment one purchase whose JSON has purchaseState 1 and token t.
        f.a(x.l, Collections.singletonList(new h(new JSONObject("{purchaseState:1,purchaseToken:t}"))));
        // At 1400 ms nothing is logged yet and at 1500 ms the consume failure appears, which pins
        // the delay at 1.5 s; chips stay 50.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertTrue(ShadowLog.getLogsForTag("STOREF").isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(ShadowLog.getLogsForTag("STOREF").get(0).msg.startsWith("Consume Purchase Failed"));
        assertEquals("50", chips(a));
        // Packs 1 to 3 add 250, 750 and 2000: 50 + 250 = 300, + 750 = 1050, + 2000 = 3050.
        int[] want = {300, 1050, 3050};
        for (int p = 1; p <= 3; p++) {
            f.selectedChipPack = p;
            // Calls the consume listener directly with the same result value, so only the
            // pack-to-chips mapping is tested, not billing.
            new PurchaseConsumeListener(f, 1).a(x.l, "t");
            assertEquals(String.valueOf(want[p - 1]), chips(a));
        }
    }

    static String title(Dialog d) {
        return ((TextView) d.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    /**
     * Expects the tap to show a dialog with the given title whose custom frame holds a container
     * with the WebView first; a change to that layout breaks the casts below.
     */
    void page(MainActivity a, int id, int title, int raw) throws Exception {
        tap(a, id);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(a.getString(title), title(d));
        ViewGroup c = d.findViewById(androidx.appcompat.R.id.custom);
        WebView w = (WebView) ((ViewGroup) c.getChildAt(0)).getChildAt(0);
        String html = new String(app.getResources().openRawResource(raw).readAllBytes());
        // The WebView must have been given the raw resource's text unchanged.
        assertEquals(html, shadowOf(w).getLastLoadDataWithBaseURL().data);
    }

    /** How-to-play and privacy pages in a dialog, feedback without a mail app warns, version line. */
    @Test
    public void settingsPagesFeedbackAndVersion() throws Exception {
        MainActivity a = open(R.id.navigation_settings);
        assertTrue(a.settingsFragment.isVisible());
        // Fixed to the version name the app shows; changing the version breaks this check.
        assertEquals(a.getString(R.string.app_name) + " v1.0",
                ((TextView) a.findViewById(R.id.tv_version)).getText().toString());
        page(a, R.id.ll_how_to_play, R.string.title_how_to_play, R.raw.how_to_play);
        page(a, R.id.ll_privacy_policy, R.string.title_privacy_policy, R.raw.privacy_policy);
        // Makes startActivity fail when no activity matches the intent, so feedback finds no mail
        // app and must show the warning dialog.
        shadowOf(app).checkActivities(true);
        tap(a, R.id.ll_send_feadback);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(a.getString(R.string.title_warning), title(d));
        assertEquals(a.getString(R.string.warning_no_email_clients),
                ((TextView) d.findViewById(android.R.id.message)).getText().toString());
    }

    /** The sounds switch is saved and read back; with sounds off a chip grant and a solve play nothing. */
    @Test
    public void soundsSwitchSavedAndHonoured() {
        // Sounds start on; one tap turns them off, and the reload and the new activity both read
        // back off.
        MainActivity a = open(R.id.navigation_settings);
        SwitchCompat s = a.findViewById(R.id.switch_sounds);
        assertTrue(s.isChecked());
        tap(a, R.id.switch_sounds);
        AppDataStore.instance = null;
        assertFalse(AppDataStore.getInstance().getUser(app).isGameSounds());
        assertFalse(((SwitchCompat) open(R.id.navigation_settings).findViewById(R.id.switch_sounds)).isChecked());
        ((BottomNavigationView) a.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_store);
        idle();
        tap(a, R.id.ll_watchAd);
        // An ad with sounds off still pays: 50 + 30 = 80.
        assertEquals("80", chips(a));
        QuestionActivity q = openQuestion(7);
        // Clicks letter tiles at adapter positions 1, 9, 9, 5 to solve question 7; the solve pays
        // 10, giving 90, and played stays empty.
        for (int d : new int[] {1, 9, 9, 5}) {
            q.letterRecycler.findViewHolderForAdapterPosition(d).itemView.performClick();
            idle();
        }
        assertEquals(90, AppDataStore.getInstance().getUser(app).getUserChips());
        assertTrue(played.isEmpty());
    }
}
