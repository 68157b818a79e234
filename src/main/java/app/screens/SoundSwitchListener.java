/*
 * Saves the sound switch: on every checked change it sets the flag on the fragment's shared user
 * object, then saves that whole user through AppDataStore. It needs SettingsFragment to have
 * loaded its user before the switch can change.
 */
package app.screens;

import android.widget.CompoundButton;

import app.data.AppDataStore;

public class SoundSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final SettingsFragment settingsFragment;

    public SoundSwitchListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.settingsFragment.user.setGameSounds(isChecked);

        AppDataStore.getInstance().saveUser(this.settingsFragment.getActivity().getApplicationContext(), this.settingsFragment.user);
    }
}
