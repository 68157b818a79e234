/*
 * Builds the settings screen: a sound switch saved to the user record, a version label, and three
 * tappable rows. onCreateView loads the user from AppDataStore first, because the switch listener
 * created here reads and saves that user field. The fragment is its own click listener, and
 * onClick picks the action by view id. Two rows show bundled HTML in a WebDialog, and the third
 * opens an email chooser.
 */
package app.screens;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import app.data.AppDataStore;
import app.fragments.BaseFragment;
import app.webdialog.WebDialog;

import com.ft.adivinaquiendijolarima.R;
import com.ft.adivinaquiendijolarima.models.UserModel;

public class SettingsFragment extends BaseFragment implements View.OnClickListener {

    public TextView versionView;
    public SwitchCompat soundsSwitch;
    /**
     * Loaded once in onCreateView and shared with SoundSwitchListener, which changes it and saves
     * it.
     */
    public UserModel user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceSate) {
        this.user = AppDataStore.getInstance().getUser(this.getActivity().getApplicationContext());

        View fragmentLayoutView = inflater.inflate(R.layout.fragment_settings, container, false);

        TextView toolbarTitleView = fragmentLayoutView.findViewById(R.id.tv_title_toolbar);
        toolbarTitleView.setText(this.getString(R.string.title_settings));

        this.versionView = fragmentLayoutView.findViewById(R.id.tv_version);

        fragmentLayoutView.findViewById(R.id.ll_how_to_play).setOnClickListener(this);
        fragmentLayoutView.findViewById(R.id.ll_send_feadback).setOnClickListener(this);
        fragmentLayoutView.findViewById(R.id.ll_privacy_policy).setOnClickListener(this);

        this.soundsSwitch = fragmentLayoutView.findViewById(R.id.switch_sounds);

        this.soundsSwitch.setOnCheckedChangeListener(new SoundSwitchListener(this));

        // The listener is attached before this call, so if the saved value differs from the
        // switch's current state, this setChecked also fires the listener, which saves the same
        // value back.
        this.soundsSwitch.setChecked(this.user.isGameSounds());

        // Starts empty so the label can still be built if the package lookup throws; the label
        // then ends in a bare "v".
        String versionName = "";

        try {
            // Flags 0 is enough, since only the basic package info with versionName is needed.
            versionName = (this.getActivity().getPackageManager().getPackageInfo(this.getActivity().getPackageName(), 0)).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The label is the app name, a space, "v" and the version name.
        this.versionView.setText(String.format("%s v%s", this.getString(R.string.app_name), versionName));

        return fragmentLayoutView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_how_to_play:
                // A new WebDialog is built for each tap. The dialog is shown before the HTML is
                // loaded; that works because the WebView is already part of the layout the dialog
                // displays.
                WebDialog dialog = new WebDialog(this.getActivity());
                dialog.showDialog(dialog.activity.getString(R.string.title_how_to_play));
                String howToPlayHtmlContentString = AppDataStore.readRawResource(R.raw.how_to_play, dialog.activity.getApplicationContext());
                // The HTML is read from a raw resource into a string and loaded with no base URL
                // and no history URL.
                dialog.webView.loadDataWithBaseURL(null, howToPlayHtmlContentString, "text/html", "utf-8", null);
                break;

            case R.id.ll_privacy_policy:
                WebDialog dialog1 = new WebDialog(this.getActivity());
                dialog1.showDialog(dialog1.activity.getString(R.string.title_privacy_policy));
                String privacyPolicyHtmlContentString = AppDataStore.readRawResource(R.raw.privacy_policy, dialog1.activity.getApplicationContext());
                dialog1.webView.loadDataWithBaseURL(null, privacyPolicyHtmlContentString, "text/html", "utf-8", null);
                break;

            case R.id.ll_send_feadback:
                // SENDTO with a mailto URI limits the targets to apps that handle mailto links.
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:your.email@address.com"));

                try {
                    // If startActivity throws ActivityNotFoundException, the catch block shows a
                    // warning dialog instead of the chooser.
                    this.startActivity(Intent.createChooser(intent, this.getResources().getString(R.string.action_title_send_feedback)));
                } catch (ActivityNotFoundException e) {
                    AlertDialog.Builder dialog2 = new AlertDialog.Builder(this.getActivity());

                    dialog2.setTitle(this.getString(R.string.title_warning));

                    dialog2.setMessage(this.getString(R.string.warning_no_email_clients));
                    dialog2.create().show();
                }
                break;
        }
    }
}
