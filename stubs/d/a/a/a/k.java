// Stand-in for Play billing's PurchasesUpdatedListener.
package d.a.a.a;

import java.util.List;

public interface k {
    void a(e_2 result, List<h> purchases);
}
