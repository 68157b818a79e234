// Stand-in for Play billing's purchase-history time-out: the listener is told the request timed out.
package d.a.a.a;

public class k0 implements Runnable {

    private final i listener;

    public k0(i listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(x.n, null);
    }
}
