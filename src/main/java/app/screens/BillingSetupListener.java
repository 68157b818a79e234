/*
 * Reacts to the outcome of the billing connection that StoreFragment.onCreateView starts. A zero
 * response code leads to a details query for the three chip product IDs, which SkuDetailsListener
 * answers, and then to the fragment's purchase query. Any other code shows a toast with the code
 * and message and hides the products layout.
 */
package app.screens;

import android.text.TextUtils;
import android.view.View;

import d.a.a.a.c0;
import d.a.a.a.e0;
import d.a.a.a.x;

import java.util.ArrayList;

public class BillingSetupListener implements d.a.a.a.c_2 {

    private final StoreFragment fragment;

    public BillingSetupListener(StoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(d.a.a.a.e_2 eResult) {
        // The loading bar is hidden first, so it disappears on success and on failure alike.
        fragment.loadingBar.setVisibility(View.GONE);
        if (eResult.a == 0) {
            // Query the prices of the chip packs
            ArrayList<String> productIds = new ArrayList<>();
            productIds.add("chip_250");
            productIds.add("chip_750");
            productIds.add("chip_2000");
            ArrayList<String> skuList = new ArrayList<>(productIds);
            SkuDetailsListener listener = new SkuDetailsListener(fragment);
            d.a.a.a.b_2 client = (d.a.a.a.b_2) fragment.billingClient;
            // If client.a() is false, or the task submission returns null, the listener still gets
            // called with an error result, so the price labels simply stay unset.
            if (!client.a()) {
                listener.a(x.m, null);
            } else if (TextUtils.isEmpty("inapp")) {
                d.a.a.b.a_2.b("BillingClient", "Please fix the input params. SKU type can't be empty.");
                listener.a(x.f, null);
            } else if (client.a(new c0(client, "inapp", skuList, null, listener), 30000L, new e0(listener)) == null) {
                listener.a(client.b(), null);
            }
            fragment.queryPurchases();
        } else {
            fragment.showToast("Init failed,The BillingClient is not ready,code=" + eResult.a+"\nMsg="+eResult.b);
            fragment.productsLayout.setVisibility(View.GONE);
        }
    }

}
