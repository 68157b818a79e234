// Stand-in for Play billing's ProxyBillingActivity: no purchase screen; it closes at once.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;

public class ProxyBillingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Closes at once with no result; Play billing's activity runs the purchase flow.
        finish();
    }
}
