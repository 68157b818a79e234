// Stand-in for Play billing's ConsumeResponseListener.
package d.a.a.a;

public interface g {
    void a(e_2 result, String purchaseToken);
}
