/*
 * Cancels the dialog and then kills the app's own process, which ends the app from this button.
 */
package app.listeners;

import android.content.DialogInterface;

import com.ft.adivinaquiendijolarima.activity.SplashActivity;

public class ExitCancelListener implements DialogInterface.OnClickListener {

    public final SplashActivity activity;

    public ExitCancelListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        // killProcess is given the current process id, so the app itself is terminated.
        int pid = android.os.Process.myPid();
        android.os.Process.killProcess(pid);
    }
}
