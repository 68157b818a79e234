// Stand-in for Play billing's BillingFlowParams.
package d.a.a.a;

public class d_2 {
    /** Developer id, account id, old sku, old purchase token, profile id. */
    public String a, b, c, d, e;
    /** Proration mode. */
    public int f;
    public l g;
    /** Vr purchase flow. */
    public boolean h;
}
