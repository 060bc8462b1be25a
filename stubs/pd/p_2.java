// Stand-in for Firebase Auth's FirebaseAuthUserCollisionException (shrunk name pd.p_2; not served).
package pd;

public class p_2 extends Exception {
    public p_2(String message) {
        super(message);
    }
}
