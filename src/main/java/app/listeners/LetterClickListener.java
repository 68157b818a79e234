/*
 * Handles a tap on a keyboard key by writing that key's letter into the next empty answer slot. It
 * works on QuestionActivity state: typedLetters, answerIndex, answerLength, spaceIndex and
 * isDigitMode. answerIndex points at the last slot filled, so the letter goes to answerIndex + 1.
 * After each letter the activity checks the typed answer.
 */
package app.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ft.adivinaquiendijolarima.activity.QuestionActivity;

public class LetterClickListener implements View.OnClickListener {
    public final QuestionActivity.KeyboardAdapter adapter;
    public final QuestionActivity.KeyboardAdapter.LetterViewHolder holder;

    public LetterClickListener(
        QuestionActivity.KeyboardAdapter adapter,
        QuestionActivity.KeyboardAdapter.LetterViewHolder holder) {

        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // A key whose holder has no adapter position, as during a relayout, is ignored.
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        // Input is accepted only while at least one slot is still empty.
        if (adapter.activity.hasEmptyLetter()) {
            // This keeps answerIndex + 1 inside the answer; with answerLength 4, letters are
            // accepted only while answerIndex is 2 or less.
            if (adapter.activity.answerIndex < adapter.activity.answerLength - 1) {
                boolean emptySlotFound = false;
                // Steps past filled slots: with answerIndex 0 and typedLetters ["A","B","",""],
                // slot 1 is filled, so answerIndex becomes 1 and slot 2 receives the letter.
                while (!emptySlotFound) {
                    if (adapter.activity.typedLetters.get(adapter.activity.answerIndex + 1).equals("")) {
                        emptySlotFound = true;
                    } else {
                        adapter.activity.answerIndex++;
                    }

                }
                // Position of the tapped key.
                int position = holder.getAdapterPosition();
                adapter.activity.typedLetters.set(
                        adapter.activity.answerIndex + 1,
                        adapter.keys.get(position).getLetter());
                adapter.activity.answerIndex++;
                // answerIndex has already moved to the new slot, so only that slot is redrawn.
                adapter.activity.answerAdapter.notifyItemChanged(adapter.activity.answerIndex);
                // Outside digit mode, the slot at spaceIndex is skipped. With spaceIndex 3 and
                // answerIndex 2, answerIndex becomes 3, so the next letter goes into slot 4.
                if (!adapter.activity.isDigitMode &&
                        (adapter.activity.answerIndex + 1) == adapter.activity.spaceIndex) {
                    adapter.activity.answerIndex = adapter.activity.answerIndex + 1;
                }
                adapter.activity.checkTypedAnswer();
            }
        }
    }
}
