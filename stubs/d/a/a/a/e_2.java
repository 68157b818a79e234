// Stand-in for Play billing's BillingResult: a response code and a debug message.
package d.a.a.a;

public class e_2 {

    public int a;
    public String b;

    public static a_2 a() {
        return new a_2();
    }

    /** Builder. */
    public static class a_2 {
        public int a;
        public String b;

        public e_2 a() {
            e_2 result = new e_2();
            result.a = a;
            result.b = b;
            return result;
        }
    }
}
