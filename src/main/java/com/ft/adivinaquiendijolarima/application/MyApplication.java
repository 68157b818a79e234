/*
 * Runs once per process before any activity: initializes SecurePreferences with the application,
 * then sets OneSignal's logging, context and app id, in that order.
 */
package com.ft.adivinaquiendijolarima.application;

import android.app.Application;

import com.ft.adivinaquiendijolarima.utils.SecurePreferences;
import com.onesignal.OneSignal;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        SecurePreferences.init(this);

        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");

    }
}
