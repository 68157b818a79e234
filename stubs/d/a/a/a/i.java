// Stand-in for Play billing's purchase-history listener.
package d.a.a.a;

import java.util.List;

public interface i {
    void a(e_2 result, List<h> purchases);
}
