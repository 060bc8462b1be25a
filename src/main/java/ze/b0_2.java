/*
 * Fields start at 0, false and empty. changes keeps one ChangeType per document key, and a later
 * put replaces the earlier one.
 */
package ze;

import app.util2.ChangeType;
import java.util.HashMap;
import java.util.Map;
import we.ResourceKey;

/** The state of one watch target: status (0 active), whether it changed, and its document changes. */
public class b0_2 {
    public int status;
    public boolean dirty;
    public final Map<ResourceKey, ChangeType> changes = new HashMap<>();
}
