// Stand-in for Play billing's consume time-out: the listener is told the request timed out.
package d.a.a.a;

public class g0 implements Runnable {

    private final g listener;

    public g0(g listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(x.n, null);
    }
}
