// Stand-in for Firestore's MutableDocument (shrunk name we.m_2; Firestore is not served).
package we;

public class m_2 {
    /** Key. */
    public i_2 b;
    /** Document type: 1 invalid, 2 found, 3 no document, 4 unknown. */
    public int c;
    /** Version. */
    public p_2 d = p_2.c;
    /** Read time. */
    public p_2 e = p_2.c;
    /** Document state: 1 synced, 2 has local mutations, 3 has committed mutations. */
    public int g = 1;

    /** isFoundDocument. */
    public boolean d() {
        return c == 2;
    }

    /** hasCommittedMutations. */
    public boolean c() {
        return g == 3;
    }
}
