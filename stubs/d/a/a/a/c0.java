// Stand-in for Play billing's SKU-details request: it answers billing unavailable.
package d.a.a.a;

import android.os.Bundle;

import java.util.List;
import java.util.concurrent.Callable;

public class c0 implements Callable<Bundle> {

    private final b_2 client;
    private final m listener;

    /**
     * The sku type and skus are ignored, unlike Play billing.
     */
    public c0(b_2 client, String skuType, List<String> skus, Object unused, m listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public Bundle call() {
        return client.c(() -> listener.a(x.b, null));
    }
}
