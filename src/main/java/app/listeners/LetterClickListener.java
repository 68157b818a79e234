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
        // Ignores the tap unless a slot is still empty and the cursor is not already on the last
        // slot.
        if (QuestionActivity.hasEmptyLetterSlot(adapter.activity)) {
            if (adapter.activity.answerIndex < adapter.activity.answerLength - 1) {
                boolean emptySlotFound = false;
                // Advances answerIndex past filled slots until slot answerIndex + 1 is empty.
                while (!emptySlotFound) {
                    if (adapter.activity.typedLetters.get(adapter.activity.answerIndex + 1).equals("")) {
                        emptySlotFound = true;
                    } else {
                        QuestionActivity.nextAnswerIndex(adapter.activity);
                    }

                }
                // Position of the tapped key, or -1 when the holder is not bound to the current adapter.
                int position = -1;
                // A position counts only when the holder's adapter is the same one its
                // RecyclerView currently holds.
                if (holder.s_2 != null) {
                    RecyclerView owner = holder.r;
                    if (owner != null) {
                        RecyclerView.Adapter ownerAdapter = owner.getAdapter();
                        if (ownerAdapter != null) {
                            int ownerPosition = holder.r.b(holder);
                            if (ownerPosition != -1 && holder.s_2 == ownerAdapter) {
                                position = ownerPosition;
                            }
                        }
                    }
                }
                // The tapped key's letter fills slot answerIndex + 1. The cursor then moves onto
                // that slot, and the slot is refreshed.
                adapter.activity.typedLetters.set(
                        adapter.activity.answerIndex + 1,
                        adapter.items.get(position).getLetter());
                QuestionActivity.nextAnswerIndex(adapter.activity);
                adapter.activity.answerAdapter.c(adapter.activity.answerIndex);
                // Outside digit mode the space slot is stepped over. With spaceIndex 4 and
                // answerIndex 3, the cursor becomes 4, so the next letter lands in slot 5.
                if (!adapter.activity.isDigitMode &&
                        (adapter.activity.answerIndex + 1) == adapter.activity.spaceIndex) {
                    adapter.activity.answerIndex = adapter.activity.answerIndex + 1;
                }
                // The answer is checked after every letter, including the last one.
                adapter.activity.checkTypedAnswer();
            }
        }
    }
}
