// Stand-in for Play billing's SKU-details time-out: the listener is told the request timed out.
package d.a.a.a;

public class e0 implements Runnable {

    private final m listener;

    public e0(m listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(x.n, null);
    }
}
