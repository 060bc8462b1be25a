// Stand-in for Firebase's RolloutsStateSubscriber (shrunk name ud.c_2; not served).
package ud;

public interface c_2 {
    void a(Object rolloutsState);
}
