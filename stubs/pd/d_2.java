// Stand-in for Firebase Auth's AuthCredential (shrunk name pd.d_2; Firebase Auth is not served).
package pd;

public class d_2 {
}
