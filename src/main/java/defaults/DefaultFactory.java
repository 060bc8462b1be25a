/*
 * A Gson object constructor that returns a new, empty collection on every construct call, chosen
 * by the kind fixed when it was made.
 */
package defaults;

import com.google.gson.internal.ObjectConstructor;

import java.util.ArrayList;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Default collections: 12 a TreeSet, 13 an ArrayList, 14 a TreeMap.
 */
public final class DefaultFactory implements ObjectConstructor {
    private final int kind;

    public DefaultFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object construct() {
        switch (kind) {
            case 12:
                return new TreeSet<>();
            case 14:
                return new TreeMap<>();
            // Every kind other than 12 and 14 lands here, not just 13; kind 0, for example, also
            // gets an ArrayList.
            default:
                return new ArrayList<>();
        }
    }
}
