// Stand-in for Play billing's SkuDetailsResponseListener.
package d.a.a.a;

import java.util.List;

public interface m {
    void a(e_2 result, List<l> skuDetails);
}
