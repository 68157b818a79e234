/*
 * A base class for fragments that creates the shared AppDataStore in onCreate and shows short,
 * vertically centred toasts using the fragment's context.
 */
package app.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.data.AppDataStore;

public abstract class BaseFragment extends Fragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes sure the shared data store exists.
        AppDataStore.getInstance();
    }

    public void showToast(String message) {
        Toast toast = Toast.makeText(
            getContext(),
            message,
            Toast.LENGTH_SHORT
        );
        // The offsets are zero, so the toast sits exactly at the vertical centre.
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }
}
