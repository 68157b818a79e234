/*
 * Takes the result of the chip pack details query and fills the fragment's price labels and stored
 * detail objects. Each entry is matched by the productId read from its JSON in skuDetails.b.
 */
package app.screens;

import android.util.Log;
import android.view.View;

import d.a.a.a.l;
import d.a.a.a.m;

import java.util.List;

public class SkuDetailsListener implements m {

    private final StoreFragment fragment;

    public SkuDetailsListener(StoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(d.a.a.a.e_2 eResult, List<l> skuDetailsList) {
        // On a nonzero code or a null list only a log line is written. The products layout then
        // stays hidden and the chip detail fields keep their previous values, which may be null.
        if (eResult.a == 0 && skuDetailsList!=null) {
            fragment.productsLayout.setVisibility(View.VISIBLE);
            for (l skuDetails : skuDetailsList) {
                String goodsId=skuDetails.b.optString("productId");
                String price=skuDetails.b.optString("price");

                // IDs other than the three requested ones are ignored. The stored details are what
                // launchBillingFlow later receives when a pack is tapped.
                switch (goodsId){
                    case "chip_250":
                        fragment.price250Text.setText(price);
                        fragment.chip250Details=skuDetails;
                        break;
                    case "chip_750":
                        fragment.price750Text.setText(price);
                        fragment.chip750Details=skuDetails;
                        break;
                    case "chip_2000":
                        fragment.price2000Text.setText(price);
                        fragment.chip2000Details=skuDetails;
                        break;
                }
            }
        } else {
            Log.i("STOREF","Get SkuDetails Failed,Msg="+eResult.b);
        }
    }
}
