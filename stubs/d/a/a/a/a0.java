// Stand-in for Play billing's broadcast manager: the context and the purchases-updated receiver.
package d.a.a.a;

import android.content.Context;

public class a0 {

    public Context a;
    public b0 b;

    public a0(Context context, k listener) {
        a = context;
        b = new b0(this, listener);
    }
}
