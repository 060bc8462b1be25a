/*
 * A mutable map of tokens by key, tagged with an int saying which client filled it.
 */
package app.cache;

import java.util.HashMap;
import java.util.Map;

/** Tokens kept by key; kind tells which client made it. */
public class TokenCache {
    public final int kind;
    public final Map<String, Object> tokens = new HashMap<>();

    public TokenCache(int kind) {
        this.kind = kind;
    }
}
