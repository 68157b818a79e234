// Stand-in for Play billing's SkuDetails: only a test makes one.
package d.a.a.a;

import org.json.JSONObject;

public class l {

    public JSONObject b;

    public l(JSONObject json) {
        b = json;
    }

    /** The sku's package name, or null. */
    public String a() {
        return b.optString("packageName", null);
    }
}
