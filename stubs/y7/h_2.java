// Stand-in for transport-runtime's SQLiteEventStore.Function (shrunk name y7.h_2; the served interface is package-private).
package y7;

public interface h_2 {
    Object apply(Object input);
}
