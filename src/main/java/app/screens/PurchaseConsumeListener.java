package app.screens;

import android.util.Log;

import d.a.a.a.g;

public class PurchaseConsumeListener implements g {

    private final StoreFragment fragment;
    private final int type;

    public PurchaseConsumeListener(StoreFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void a(d.a.a.a.e_2 eResult, String purchaseToken) {
        if (eResult.a == 0) {
            switch (fragment.selectedChipPack) {
                case 1:
                    fragment.addChips(250);
                    break;
                case 2:
                    fragment.addChips(750);
                    break;
                case 3:
                    fragment.addChips(2000);
                    break;
            }
        } else {
            Log.i("STOREF","Consume Purchase Failed,Msg="+eResult.b);
        }
    }
}
