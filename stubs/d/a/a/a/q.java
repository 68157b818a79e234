// Stand-in for Play billing's subscription-update buy-intent request: it answers billing unavailable.
package d.a.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

public class q implements Callable<Bundle> {

    private final b_2 client;

    /**
     * Params and sku are dropped here; Play billing sends them.
     */
    public q(b_2 client, d_2 params, String sku) {
        this.client = client;
    }

    @Override
    public Bundle call() {
        return client.c(null);
    }
}
