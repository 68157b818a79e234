// Stand-in for Play billing's purchase-history request: it answers billing unavailable.
package d.a.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

public class j0 implements Callable<Bundle> {

    private final b_2 client;
    private final i listener;

    public j0(b_2 client, String skuType, i listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public Bundle call() {
        return client.c(() -> listener.a(x.b, null));
    }
}
