// Stand-in for Play billing's internal log and bundle helpers.
package d.a.a.b;

import android.os.Bundle;
import android.util.Log;

public final class a_2 {

    public static void a(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void b(String tag, String msg) {
        Log.w(tag, msg);
    }

    /** The response code in a billing answer (6, error, if there is none). */
    public static int b(Bundle bundle, String tag) {
        if (bundle == null) {
            b(tag, "Unexpected null bundle received!");
            return 6;
        }
        // Non-int codes give 0 here; Play billing returns 6 for them.
        return bundle.getInt("RESPONSE_CODE");
    }

    /** The debug message in a billing answer. */
    public static String a(Bundle bundle, String tag) {
        return bundle == null ? "" : bundle.getString("DEBUG_MESSAGE", "");
    }
}
