// Stand-in for Play billing's client: it never connects (no Play Store), so billing answers unavailable.
package d.a.a.a;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ResultReceiver;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class b_2 extends d.a.a.a.a_2 {

    /** Connection state: 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int a;
    /** Library version sent to the billing service. */
    public String b;
    public a0 d_5;
    public Context e;
    /** Child-directed and under-age-of-consent flags. */
    public int f, g;
    public a_2 i;
    /** Supports subscriptions, subscription updates, extra params, API 9; pending purchases on. */
    public boolean j, k, l, n, r;
    public String t;
    public ResultReceiver u = new ResultReceiver(null);
    private final Handler v = new Handler(Looper.getMainLooper());
    private ExecutorService w;

    public b_2(String version, boolean pendingPurchases, int childDirected, Context context, k listener, int underAge) {
        b = version == null ? "stand-in" : version;
        r = pendingPurchases;
        f = childDirected;
        g = underAge;
        e = context.getApplicationContext();
        d_5 = new a0(e, listener);
    }

    /** Is the client connected and ready. */
    public boolean a() {
        return a == 2;
    }

    /** Tells the purchases-updated listener the result. */
    public void a(e_2 result) {
        d_5.b.a.a(result, null);
    }

    /** The result for a request that could not be started. */
    public e_2 b() {
        return a == 0 || a == 3 ? x.m : x.b;
    }

    /** Runs the request in the background; the time-out runs on the main thread if it is not done in time. */
    public Future<?> a(Callable<?> request, long timeout, final Runnable onTimeout) {
        if (w == null) w = Executors.newCachedThreadPool();
        try {
            final Future<?> future = w.submit(request);
            if (onTimeout != null) v.postDelayed(() -> {
                if (!future.isDone()) {
                    future.cancel(true);
                    onTimeout.run();
                }
            }, timeout);
            return future;
        } catch (Exception ex) {
            return null;
        }
    }

    /** A request's answer: billing unavailable; tell (if any) runs on the main thread. */
    Bundle c(Runnable tell) {
        // Every request answers x.b without reaching any service; Play billing's client takes its
        // answer from the Play Store billing service.
        if (tell != null) v.post(tell);
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", x.b.a);
        answer.putString("DEBUG_MESSAGE", x.b.b);
        return answer;
    }

    /** The connection to the billing service; if ever connected it reports billing unavailable. */
    public class a_2 implements ServiceConnection {

        private final c_2 listener;

        public a_2(c_2 listener, Object unused) {
            this.listener = listener;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Goes back to 0 and reports x.b on connect; Play billing's client marks itself
            // connected and reports what the service answered.
            a = 0;
            listener.a(x.b);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            a = 0;
        }
    }
}
