// Stand-in for Play billing's fixed results (response code, debug message).
package d.a.a.a;

public final class x {

    public static final e_2 b = z(3, "Billing service unavailable on device.");
    public static final e_2 c = z(5, "Client is already in the process of connecting to billing service.");
    public static final e_2 f = z(5, "SKU type can't be empty.");
    public static final e_2 g = z(-2, "Client doesn't support extra params for buy intent.");
    public static final e_2 j = z(5, "SKU can't be null.");
    public static final e_2 k = z(5, "SKU type can't be null.");
    public static final e_2 l = z(0, "");
    public static final e_2 m = z(-1, "Service disconnected.");
    public static final e_2 n = z(-3, "Timeout communicating with service.");
    public static final e_2 o = z(-2, "Client doesn't support subscriptions.");
    public static final e_2 p = z(-2, "Client doesn't support subscriptions update.");

    private static e_2 z(int code, String message) {
        e_2.a_2 builder = e_2.a();
        builder.a = code;
        builder.b = message;
        return builder.a();
    }
}
