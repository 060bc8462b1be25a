package app.util2;

public interface h_2 {
    void a(m_2 event, boolean flag, g0_2 calls);
}
