// Stand-in for Play billing's Purchase: only a test makes one.
package d.a.a.a;

import org.json.JSONObject;

public class h {

    public JSONObject c;

    public h(JSONObject json) {
        c = json;
    }

    /** Purchase state: 1 bought, 2 pending (the JSON's "purchaseState"). */
    public int a() {
        return c.optInt("purchaseState");
    }
}
