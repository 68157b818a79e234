// Stand-in for Play billing's abstract BillingClient.
package d.a.a.a;

public abstract class a_2 {
}
