package app.screens;

import android.util.Log;

import d.a.a.a.h;
import d.a.a.a.i;

import java.util.List;

public class PurchaseHistoryListener implements i {

    private final StoreFragment fragment;

    public PurchaseHistoryListener(StoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(d.a.a.a.e_2 eResult, List<h> purchases) {
        if (eResult.a == 0 && purchases != null) {
            // Consume each bought pack that is still owned
            for (h purchase : purchases) {
                if (purchase.a() == 1) {
                    fragment.consumePurchase(purchase, 1);
                }
            }
        } else {
            Log.i("STOREF","Query Purchases Failed,Msg="+eResult.b);
        }
    }
}
