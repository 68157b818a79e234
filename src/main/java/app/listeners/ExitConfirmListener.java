/*
 * Opens the Wi-Fi settings through SplashActivity, then kills the app's own process, leaving the
 * user in the settings screen.
 */
package app.listeners;

import android.content.DialogInterface;

import com.ft.adivinaquiendijolarima.activity.SplashActivity;

public class ExitConfirmListener implements DialogInterface.OnClickListener {

    public final SplashActivity activity;

    public ExitConfirmListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SplashActivity.openWifiSettings(activity);
        int pid = android.os.Process.myPid();
        android.os.Process.killProcess(pid);
    }
}
