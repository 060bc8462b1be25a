/*
 * Declares a single close operation, which may throw IOException, for types that hold something to
 * release.
 */
package app.option;

import java.io.IOException;

public interface Releasable {
    void close() throws IOException;
}
