/*
 * A Gson ObjectConstructor that returns a new empty collection on every construct(), with the
 * collection type fixed by the kind given at creation.
 */
package sticker;

import com.google.gson.internal.ObjectConstructor;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * Default collections: 13 a LinkedHashSet, 14 a ConcurrentSkipListMap, 15 a LinkedHashMap (maps
 * whose keys are not strings).
 */
public final class StickerItemListener implements ObjectConstructor {
    private final int kind;

    public StickerItemListener(int kind) {
        this.kind = kind;
    }

    @Override
    public Object construct() {
        switch (kind) {
            case 13:
                return new LinkedHashSet<>();
            case 14:
                return new ConcurrentSkipListMap<>();
            // Every kind other than 13 and 14, not only 15, falls through to a LinkedHashMap.
            default:
                return new LinkedHashMap<>();
        }
    }
}
