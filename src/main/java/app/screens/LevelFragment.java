/*
 * Shows the question list as a three-column grid of numbered tiles and opens the question screen
 * when a tile that isn't locked is tapped. onCreateView inflates the layout, wires the grid, the
 * touch listener and the toolbar views, then calls refreshLevels. refreshLevels reloads the
 * questions and the user from AppDataStore, attaches the adapter and updates the progress label.
 * The inner LevelAdapter reads the shared levels field on every bind and count, so that list has
 * to be loaded before the adapter is attached, which is why refreshLevels assigns it before
 * calling setAdapter.
 */
package app.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.AppDataStore;
import app.fragments.BaseFragment;
import app.listeners.LevelClickListener;
import app.utils.NumberFormatter;

import com.ft.adivinaquiendijolarima.R;
import com.ft.adivinaquiendijolarima.activity.QuestionActivity;
import com.ft.adivinaquiendijolarima.enums.QuestionStatus;
import com.ft.adivinaquiendijolarima.models.QuestionModel;
import com.ft.adivinaquiendijolarima.models.UserModel;

import java.util.List;

public class LevelFragment extends BaseFragment {

    /**
     * Shared by the click callback and the adapter; a list position indexes straight into this
     * list.
     */
    public List<QuestionModel> levels;

    public RecyclerView recyclerView;
    public LevelAdapter adapter;
    public TextView titleView;
    public TextView levelInfoView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentLayoutView = inflater.inflate(R.layout.fragment_level, container, false);

        this.recyclerView = fragmentLayoutView.findViewById(R.id.recycler_view_levels);
        this.adapter = new LevelAdapter();
        // Three tiles per row, so 10 questions lay out as rows of 3, 3, 3 and 1.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);

        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The callback reads levels when the tap happens, not when it is registered, so it always
        // sees the list that refreshLevels loaded last.
        LevelClickListener levelClickListener = new LevelClickListener(getActivity().getApplicationContext(), new LevelClickListener.LevelClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                // Locked levels can't be played; the question screen takes the 1-based number.
                if (position != RecyclerView.NO_POSITION && levels.get(position).getStatus() != QuestionStatus.LOCK) {
                    Intent intent = new Intent(getActivity(), QuestionActivity.class);
                    // Tapping the tile at position 0 sends questionNumber 1.
                    intent.putExtra("questionNumber", position + 1);
                    startActivity(intent);
                }
            }
        });

        // added straight to the RecyclerView's listener list
        this.recyclerView.addOnItemTouchListener(levelClickListener);

        // Both views must be found before refreshLevels runs, because it writes to them.
        this.titleView = fragmentLayoutView.findViewById(R.id.tv_title_toolbar);
        this.levelInfoView = fragmentLayoutView.findViewById(R.id.tv_level_info);

        // Runs last because it needs recyclerView, adapter, titleView and levelInfoView to be set
        // already.
        this.refreshLevels();
        return fragmentLayoutView;
    }

    /**
     * Each call replaces levels with the list returned by the store and attaches the same adapter
     * again, so the grid binds its tiles from the new list.
     */
    public void refreshLevels() {
        this.levels = AppDataStore.getInstance().getQuestions(getActivity().getApplicationContext());
        this.recyclerView.setAdapter(this.adapter);

        UserModel user = AppDataStore.getInstance().getUser(getActivity().getApplicationContext());

        this.titleView.setText(this.getString(R.string.title_level));
        this.levelInfoView.setVisibility(View.VISIBLE);
        // The label is finished count over total, e.g. 4 finished out of 30 questions gives "4 /
        // 30".
        this.levelInfoView.setText(String.format("%s / %s", String.valueOf(user.getFinishedLevel()), String.valueOf(this.levels.size())));
        // The finished count is used as a list index: with 4 finished it scrolls to index 4, the
        // fifth tile, which opens question number 5 by the position + 1 rule.
        this.recyclerView.scrollToPosition(user.getFinishedLevel());
    }

    /**
     * Uses the raw RecyclerView.Adapter type with a single view type, so onBindViewHolder casts
     * each holder back to LevelViewHolder.
     */
    public class LevelAdapter extends RecyclerView.Adapter {

        public class LevelViewHolder extends RecyclerView.ViewHolder {

            public TextView numberText;
            public ImageView iconView;
            public LinearLayout backgroundLayout;

            /**
             * Looks up the three child views once for each inflated item, so binding doesn't have
             * to search the view tree every time.
             */
            public LevelViewHolder(View itemView) {
                super(itemView);

                this.numberText = itemView.findViewById(R.id.tv_level_title);
                this.iconView = itemView.findViewById(R.id.iv_level_icon);
                this.backgroundLayout = itemView.findViewById(R.id.ll_background);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View listItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_level, parent, false);
            return new LevelViewHolder(listItemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            LevelViewHolder levelViewHolder = (LevelViewHolder) holder;

            QuestionModel level = levels.get(position);

            // The title comes from the question's own number, not from its position in the list.
            int number = level.getNumber();
            String levelTitle = String.valueOf(number);

            // Only numbers up to 9 are passed to NumberFormatter.pad with "0"; 10 and above are
            // shown as plain digits, e.g. 12 shows as "12".
            if (number <= 9) {
                levelTitle = NumberFormatter.pad("0", number);
            }

            levelViewHolder.numberText.setText(levelTitle);

            // LOCK gets the plain frame and the lock icon, DONE gets the done style and the done
            // icon, and any other status falls through to the play style. Every branch sets both
            // the background and the icon, because a recycled holder would otherwise keep the
            // previous tile's look.
            if (level.getStatus().equals(QuestionStatus.LOCK)) {
                levelViewHolder.backgroundLayout.setBackgroundResource(R.drawable.frame_border_bg);

                levelViewHolder.iconView.setImageResource(R.drawable.ic_lock);
            } else if (level.getStatus().equals(QuestionStatus.DONE)) {
                levelViewHolder.backgroundLayout.setBackgroundResource(R.drawable.selector_frame_border_bg_done);

                levelViewHolder.iconView.setImageResource(R.drawable.ic_done);
            } else {
                levelViewHolder.backgroundLayout.setBackgroundResource(R.drawable.selector_frame_border_bg_next);

                levelViewHolder.iconView.setImageResource(R.drawable.ic_play);
            }
        }

        @Override
        public int getItemCount() {
            // The count comes straight from levels, so levels must be set before the adapter is
            // attached.
            return levels.size();
        }
    }

}
