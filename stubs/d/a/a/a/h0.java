// Stand-in for Play billing's consume request: it answers billing unavailable.
package d.a.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

public class h0 implements Callable<Bundle> {

    private final b_2 client;
    private final f_2 params;
    private final g listener;

    public h0(b_2 client, f_2 params, g listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Bundle call() {
        // Nothing is consumed, unlike Play billing; only the token is echoed.
        return client.c(() -> listener.a(x.b, params.a));
    }
}
