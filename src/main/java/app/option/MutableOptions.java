/*
 * Adds one write operation, putOption, to Options over the same id-ordered TreeMap store, so
 * values can be added after creation.
 */
package app.option;

import android.util.ArrayMap;

import java.util.Objects;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

// Options that can still be added to after creation.
public final class MutableOptions extends Options {

    /**
     * The store uses keyComparator, so options are ordered and matched by id alone.
     */
    public static MutableOptions create() {
        final TreeMap<ConfigOption, Map<OptionPriority, Object>> mutableMap =
                new TreeMap<>(keyComparator);

        return new MutableOptions(mutableMap);
    }

    /**
     * Every value is stored under OPTIONAL. A new option gets a fresh priority map, while for an
     * existing option any earlier OPTIONAL value is replaced and values at ALWAYS_OVERRIDE or
     * REQUIRED stay, still winning in getValue.
     */
    public final void putOption(ConfigOption ConfigOption, Object value) {

        final OptionPriority priority  = OptionPriority.OPTIONAL;
        TreeMap map = this.store;
        Map old_obj = (Map)map.get(ConfigOption);

        if(old_obj == null) {
            ArrayMap obj1 = new ArrayMap();
            map.put(ConfigOption, obj1);
            old_obj = (Map)obj1;
            old_obj.put(priority, value);
            return;
        }

        OptionPriority highest_priority = (OptionPriority) Collections.min(old_obj.keySet());
        Object existing_value = old_obj.get(highest_priority);
        Objects.equals(existing_value, value);

        // Put the value in with lowest priority
        old_obj.put(priority, value);
    }

    public MutableOptions(TreeMap options) {
        super(options);
    }
}
