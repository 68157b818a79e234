// Stand-in for Play billing's buy intent request: it answers billing unavailable.
package d.a.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

public class s implements Callable<Bundle> {

    private final b_2 client;

    /**
     * Sku and skuType are dropped here; Play billing sends them.
     */
    public s(b_2 client, String sku, String skuType) {
        this.client = client;
    }

    @Override
    public Bundle call() {
        return client.c(null);
    }
}
