// Stand-in for Play billing's buy-intent request (with extra params): it answers billing unavailable.
package d.a.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

public class r implements Callable<Bundle> {

    private final b_2 client;

    public r(b_2 client, int apiVersion, String sku, String skuType, Bundle extraParams) {
        this.client = client;
    }

    @Override
    public Bundle call() {
        return client.c(null);
    }
}
