// Stand-in for Firestore's Supplier (shrunk name af.p_2; Firestore is not served).
package af;

public interface p_2 {
    Object a();
}
