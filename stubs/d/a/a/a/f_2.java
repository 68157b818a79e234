// Stand-in for Play billing's ConsumeParams: purchase token and developer payload.
package d.a.a.a;

public class f_2 {

    public String a, b;

    public f_2(Object unused) {
    }
}
