// Stand-in for Play billing's purchases-updated receiver: it passes no purchase, only billing unavailable.
package d.a.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class b0 extends BroadcastReceiver {

    public k a;
    /** Is it registered. */
    public boolean b;
    public a0 c;

    public b0(a0 manager, k listener) {
        c = manager;
        a = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Ignores the intent; Play billing's receiver reads the result and purchases from it.
        a.a(x.b, null);
    }
}
