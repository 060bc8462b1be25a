package persistence;

/** The app's persistence layer, as held by the nine-argument d_2. */
public interface Persistence {
}
