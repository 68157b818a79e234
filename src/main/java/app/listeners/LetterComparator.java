/*
 * Orders keyboard keys by their letter, using a Collator for the English locale. When either
 * letter is null, compare returns -1 instead of comparing.
 */
package app.listeners;

import com.ft.adivinaquiendijolarima.activity.QuestionActivity;
import com.ft.adivinaquiendijolarima.models.KeyboardModel;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class LetterComparator implements Comparator {
    public final QuestionActivity activity;
    public Collator collator;

    public LetterComparator(QuestionActivity activity) {
        this.activity = activity;
        this.collator = Collator.getInstance(new Locale("en"));
    }

    @Override
    public int compare(Object o1, Object o2) {
        KeyboardModel k1 = (KeyboardModel) o1;
        KeyboardModel k2 = (KeyboardModel) o2;
        if (k1.getLetter() != null && k2.getLetter() != null) {
            return collator.compare(k1.getLetter(), k2.getLetter());
        }
        // Reached only when one or both letters are null.
        return -1;
    }
}
