// Stand-in for Play billing's BillingClientStateListener.
package d.a.a.a;

public interface c_2 {
    void a(e_2 result);
}
