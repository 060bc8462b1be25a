// Stand-in for Remote Config's subscriber notification (shrunk name fg.a_2; Remote Config is not served): hands the state to the subscriber.
package fg;

public class a_2 implements Runnable {
    private final ud.c_2 subscriber;
    private final Object state;
    private final int kind;

    public a_2(ud.c_2 subscriber, Object state, int kind) {
        this.subscriber = subscriber;
        this.state = state;
        this.kind = kind;
    }

    @Override
    public void run() {
        subscriber.a(state);
    }
}
