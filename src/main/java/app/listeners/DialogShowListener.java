/*
 * Connects a hint dialog's two buttons to one hint case in QuestionActivity. The chips button pays
 * the activity's hintCost from the user's chips, saves the user and applies the hint. The ad
 * button shows the rewarded ad with a RewardAdListener, which applies the same hint once the ad
 * closes with a reward.
 */
package app.listeners;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ft.adivinaquiendijolarima.R;
import com.ft.adivinaquiendijolarima.activity.QuestionActivity;

/**
 * Wires both dialog buttons once the dialog is shown. Both paths pass hintCase on to applyHint.
 */
public class DialogShowListener implements DialogInterface.OnShowListener {

    public final QuestionActivity activity;

    public final TextView chipsButton;
    public final TextView adButton;

    public final int hintCase;

    public final AlertDialog dialog;

    public DialogShowListener(QuestionActivity activity, TextView chipsButton,
                              int hintCase, AlertDialog dialog, TextView adButton) {
        this.activity = activity;
        this.chipsButton = chipsButton;
        this.hintCase = hintCase;
        this.dialog = dialog;
        this.adButton = adButton;
    }

    /**
     * The click listeners are set only once the dialog is shown.
     */
    @Override
    public void onShow(DialogInterface d) {
        chipsButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean canApply = false;
                        // Disabling the button first stops a second tap from charging again while
                        // this one is handled.
                        chipsButton.setEnabled(false);
                        int chip = activity.user.getUserChips();
                        // With 10 chips and a hintCost of 5, the user keeps 5 and the hint is
                        // applied. With 3 chips, a warning is shown and the button is enabled
                        // again.
                        if (chip >= activity.hintCost) {
                            activity.user.setUserChips(chip - activity.hintCost);
                            // The reduced chip count is saved before the hint is applied or the
                            // dialog dismissed.
                            activity.saveUser();
                            canApply = true;
                        }
                        if (canApply) {
                            QuestionActivity.applyHint(activity, hintCase);
                            dialog.dismiss();
                        } else {
                            activity.showMessage(activity.getString(R.string.warning_not_enough_chip));
                            chipsButton.setEnabled(true);
                        }
                    }
                }

        );
        adButton.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ad is shown only when already loaded; otherwise the user sees a warning.
                    if (activity.rewardedAd.isLoaded()) {
                        RewardAdListener rewardListener = new RewardAdListener(activity, hintCase);
                        activity.rewardedAd.show(activity, rewardListener);
                    } else {
                        activity.showMessage(activity.getString(R.string.warning_ad_was_not_loaded));
                    }
                    // The dialog closes whether or not the ad was shown.
                    dialog.dismiss();
                }
            }
        );

    }
}
