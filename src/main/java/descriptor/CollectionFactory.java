/*
 * A Gson object constructor that creates a fresh, empty collection on each construct call, picked
 * by the kind fixed at creation; no instance is shared between calls.
 */
package descriptor;

import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.internal.ObjectConstructor;

import java.util.ArrayDeque;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Default collections: 13 an ArrayDeque (queues), 14 a ConcurrentHashMap, 15 a LinkedTreeMap
 * (maps with string keys).
 */
public final class CollectionFactory implements ObjectConstructor {
    private final int kind;

    public CollectionFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object construct() {
        switch (kind) {
            case 13:
                return new ArrayDeque<>();
            case 14:
                return new ConcurrentHashMap<>();
            // Any kind other than 13 and 14 falls here, not just 15; kind 0, for example, also
            // yields a LinkedTreeMap.
            default:
                return new LinkedTreeMap<>();
        }
    }
}
