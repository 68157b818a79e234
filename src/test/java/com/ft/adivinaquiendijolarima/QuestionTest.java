/*
 * Robolectric tests of QuestionActivity for text, picture, sound and number questions. Each test
 * opens a question through open, which waits for the main looper so the RecyclerViews have laid
 * out their cells. The helpers read the screen back as plain values: cells collects the key and
 * slot TextViews, slots turns the answer row into a string, and type and del press keys with an
 * idle after each press. solved checks that the level-complete screen was started for result, and
 * checks the chip count both in storage and on screen. Some tests change the seeded question list
 * and reopen the activity to see the change.
 */
package com.ft.adivinaquiendijolarima;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.ft.adivinaquiendijolarima.activity.QuestionActivity;
import com.ft.adivinaquiendijolarima.dialog.DialogLevelCompleted;
import com.ft.adivinaquiendijolarima.enums.QuestionStatus;
import com.ft.adivinaquiendijolarima.models.QuestionModel;
import com.ft.adivinaquiendijolarima.utils.CustomVolleyRequestQueue;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.data.AppDataStore;

public class QuestionTest extends AppTestBase {

    /** Text question: hints, slots, keyboard, typing, delete, a wrong and a right answer. */
    @Test
    public void textQuestion() {
        List<QuestionModel> qs = seedQuestions();
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Records every MediaPlayer the activity creates from here on, so the sound assertions can
        // inspect players the test never holds a reference to.
        ShadowMediaPlayer.setCreateListener((mp, s) -> players.add(s));
        QuestionActivity a = open(1);
        assertEquals(qs.get(0).getFirstHint(), a.firstHintView.getText().toString());
        assertEquals(View.GONE, a.secondHintView.getVisibility());
        assertEquals("__ _______", slots(a));
        assertEquals(16, cells(a.letterRecycler).size());
        // A key tapped while the keyboard waits for its relayout is ignored.
        TextView key = cells(a.letterRecycler).get(0);
        a.letterRecycler.getAdapter().notifyDataSetChanged();
        key.performClick();
        idle();
        assertEquals("__ _______", slots(a));

        // These nine letters fill all nine letter slots in the wrong order, so the answer is
        // judged wrong rather than solved.
        type(a, "MCLUNARSE");
        assertEquals("MC LUNARSE", slots(a));
        // A wrong-answer player that is no longer in PREPARED has been started.
        assertTrue(players.stream().anyMatch(s -> s.getSourceResId() == R.raw.wrong && s.getState() != ShadowMediaPlayer.State.PREPARED));
        // Each sound's player is released once the sound has played.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(players.stream().allMatch(s -> s.getState() == ShadowMediaPlayer.State.END));
        // A wrong answer opens no level-complete screen.
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        // Deletes clear filled slots from the end, so two deletes turn "MC LUNARSE" into "MC
        // LUNAR__".
        del(a);
        del(a);
        assertEquals("MC LUNAR__", slots(a));
        type(a, "ES");
        // The completed "MC LUNARES" solves question 1 and leaves the user with 60 chips.
        solved(a, 1, 60);

        // A bought second hint is shown; solving a DONE question again pays nothing.
        qs.get(0).setStatus(QuestionStatus.DONE);
        qs.get(0).setUsedSecondHint(true);
        a = open(1);
        assertEquals(View.VISIBLE, a.secondHintView.getVisibility());
        assertEquals(qs.get(0).getSecondHint(), a.secondHintView.getText().toString());
        type(a, "MCLUNARES");
        solved(a, 1, 60);
    }

    /** Typing and deleting around the space slot. */
    @Test
    public void spaceSlot() {
        seedQuestions();
        QuestionActivity a = open(1);
        // A delete with every slot empty changes nothing.
        del(a);
        assertEquals("__ _______", slots(a));
        type(a, "MC");
        assertEquals("MC _______", slots(a));
        del(a);
        assertEquals("M_ _______", slots(a));
        // C fills the second slot, and L skips the space slot into the first slot of the second
        // word.
        type(a, "CL");
        assertEquals("MC L______", slots(a));
        del(a);
        assertEquals("MC _______", slots(a));
        // A delete steps back over the space: from "MC _______" it removes the C, not the space.
        del(a);
        assertEquals("M_ _______", slots(a));
        // The first of these two deletes removes the M, and the second, on empty slots, does
        // nothing.
        del(a);
        del(a);
        assertEquals("__ _______", slots(a));
        type(a, "M");
        assertEquals("M_ _______", slots(a));
    }

    /** The letter keyboard holds 16 distinct keys in alphabet order, every answer letter among them, 8 columns. */
    @Test
    public void letterKeyboard() {
        String ab = "ABCDEFGHIJKLMNÑOPQRSTUVWXYZ";
        List<QuestionModel> qs = seedQuestions();
        // Questions 1, 2 and 5 are each opened three times, so the checks must hold for every
        // keyboard built, not just one.
        for (int n : new int[]{1, 2, 5, 1, 2, 5, 1, 2, 5}) {
            QuestionActivity a = open(n);
            List<String> keys = new ArrayList<>();
            for (TextView t : cells(a.letterRecycler)) {
                keys.add(t.getText().toString());
            }
            assertEquals(16, keys.size());
            for (int i = 0; i < 16; i++) {
                // Each key's alphabet index must be greater than the previous key's, which proves
                // both the order and that no key repeats. The first key is only compared against
                // -1, so it just has to be in the alphabet. For example, "A", "C", "F" give 0, 2,
                // 5 and pass, while a repeated "C" gives 2 > 2 and fails.
                assertTrue(keys.toString(), ab.indexOf(keys.get(i)) > (i == 0 ? -1 : ab.indexOf(keys.get(i - 1))));
            }
            // Spaces are dropped because the keyboard has no space key; every other answer letter
            // must be one of the keys.
            for (char c : qs.get(n - 1).getAnswer().replace(" ", "").toCharArray()) {
                assertTrue(keys.toString(), keys.contains(String.valueOf(c)));
            }
            assertEquals(8, ((GridLayoutManager) a.letterRecycler.getLayoutManager()).getSpanCount());
        }
    }

    /** Picture question: a drawable, or an imageUrl through CustomVolleyRequestQueue's image loader. */
    @Test
    public void pictureQuestion() {
        List<QuestionModel> qs = seedQuestions();
        QuestionActivity a = open(3);
        assertEquals(View.VISIBLE, a.imageLayout.getVisibility());
        assertEquals(View.VISIBLE, a.questionImageView.getVisibility());
        assertEquals(View.GONE, a.networkImageView.getVisibility());
        // Question 3 has no imageUrl, so it shows its drawable as the ImageView background.
        assertEquals(R.drawable.foto_imagen, shadowOf(a.questionImageView.getBackground()).getCreatedFromResId());

        String url = "http://example.com/bruma.png";
        qs.get(2).setImageUrl(url);
        Bitmap bm = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        CustomVolleyRequestQueue q = CustomVolleyRequestQueue.getInstance(app);
        // Replaces the loader with one whose cache returns the 4 x 4 bitmap for any key that ends
        // with the URL. The NetworkImageView is then filled from the cache with no network
        // request, and putBitmap stores nothing.
        q.mImageLoader = new ImageLoader(q.mRequestQueue, new ImageLoader.ImageCache() {
            public Bitmap getBitmap(String key) {
                return key.endsWith(url) ? bm : null;
            }

            public void putBitmap(String key, Bitmap b) {
            }
        });
        // Reopening picks up the URL set on the seeded question.
        a = open(3);
        assertEquals(View.GONE, a.questionImageView.getVisibility());
        assertEquals(View.VISIBLE, a.networkImageView.getVisibility());
        assertSame(bm, ((BitmapDrawable) a.networkImageView.getDrawable()).getBitmap());
    }

    /** Sound question: play, pause, and the play icon back at the clip's end. */
    @Test
    public void soundQuestion() {
        seedQuestions();
        QuestionActivity a = open(4);
        assertEquals(View.VISIBLE, a.soundButton.getVisibility());
        // Question 4 has its player prepared with the clip before any tap.
        assertEquals(R.raw.clip_rima, shadowOf(a.mediaPlayer).getSourceResId());
        assertEquals(R.drawable.ic_media_play, icon(a));
        a.soundButton.performClick();
        assertTrue(a.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_media_pause, icon(a));
        a.soundButton.performClick();
        assertFalse(a.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_media_play, icon(a));
        a.soundButton.performClick();
        assertEquals(R.drawable.ic_media_pause, icon(a));
        // After 300 ms the clip has ended, so the player has stopped and the icon is back to play.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(a.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_media_play, icon(a));
    }

    /** Number question: a 0-9 keyboard in 5 columns; typing 1995 solves it. */
    @Test
    public void numberQuestion() {
        seedQuestions();
        // Question 7 is the number question.
        QuestionActivity a = open(7);
        List<TextView> keys = cells(a.letterRecycler);
        for (int i = 0; i < 10; i++) {
            assertEquals(String.valueOf(i), keys.get(i).getText().toString());
        }
        assertEquals(10, keys.size());
        assertEquals(96, keys.get(0).getLayoutParams().height); // listitem_number: 48dp at xhdpi
        assertEquals(5, ((GridLayoutManager) a.letterRecycler.getLayoutManager()).getSpanCount());
        assertEquals("____", slots(a));
        // Digits are typed the same way as letters, through the key grid.
        type(a, "1995");
        assertEquals("1995", slots(a));
        solved(a, 7, 60);
    }

    private QuestionActivity open(int n) {
        QuestionActivity a = openQuestion(n);
        // Without this idle the RecyclerViews would have no laid-out cells for cells to read.
        idle();
        return a;
    }

    /**
     * findViewHolderForAdapterPosition returns null for an item that is not laid out, so every
     * item must be on screen or this throws.
     */
    private static List<TextView> cells(RecyclerView rv) {
        List<TextView> l = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            l.add((TextView) rv.findViewHolderForAdapterPosition(i).itemView);
        }
        return l;
    }

    /** The slots as shown: an empty grey frame as "_", a frameless slot as its text. */
    private static String slots(QuestionActivity a) {
        StringBuilder b = new StringBuilder();
        for (TextView t : cells(a.answerRecycler)) {
            String s = t.getText().toString();
            // A framed slot that holds text gives "!", which no expected string contains, so such
            // a state fails the comparison.
            b.append(t.getBackground() == null ? s : s.isEmpty() ? "_" : "!");
        }
        return b.toString();
    }

    private static void type(QuestionActivity a, String keys) {
        // Each character presses the first key whose text equals it; a character with no matching
        // key is skipped without failing.
        for (char c : keys.toCharArray()) {
            for (TextView t : cells(a.letterRecycler)) {
                if (t.getText().toString().equals(String.valueOf(c))) {
                    t.performClick();
                    break;
                }
            }
            // Idling after each press lets the keyboard finish its relayout, so the next press is
            // not dropped the way textQuestion shows.
            idle();
        }
    }

    private static void del(QuestionActivity a) {
        a.findViewById(R.id.tv_deleteLetter).performClick();
        idle();
    }

    private static int icon(QuestionActivity a) {
        // Returns the resource id that the button's current drawable was created from, which tells
        // the play icon from the pause icon.
        return shadowOf(a.soundButton.getDrawable()).getCreatedFromResId();
    }

    /** The level-complete screen was opened for the level, and the user has chips. */
    private void solved(QuestionActivity a, int level, int chips) {
        // Reading the next started activity consumes it, so a later call sees only newer starts.
        // If nothing was started, r is null and the next line throws.
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        QuestionModel q = a.questions.get(level - 1);
        assertEquals(DialogLevelCompleted.class.getName(), r.intent.getComponent().getClassName());
        assertEquals(1, r.requestCode);
        assertEquals(level, r.intent.getIntExtra("level", 0));
        assertEquals(q.getAnswer(), r.intent.getStringExtra("answer"));
        assertEquals(q.getDescription(), r.intent.getStringExtra("description"));
        // Chips are checked twice: in the store and on the chip counter view.
        assertEquals(chips, AppDataStore.getInstance().getUser(app).getUserChips());
        assertEquals(String.valueOf(chips), a.chipAmountView.getText().toString());
    }
}
