/*
 * Read side of an option store: a TreeMap from ConfigOption to a map of OptionPriority to value.
 * getValue returns the value at the strongest priority present for an option, and
 * getValueWithPriority returns the value at an exact priority. copyOf snapshots a MutableOptions
 * into a new Options by walking getOptionSet and getPriorities. Lookups of absent options throw
 * IllegalArgumentException rather than returning null.
 */
package app.option;

import android.util.ArrayMap;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

// Option values stored per option and priority.
public class Options {

    /**
     * Compares ids only, so in a store built with it, options that share an id occupy one entry,
     * and a lookup with any of them finds that entry.
     */
    public static final java.util.Comparator<Object> keyComparator = (a, b) -> ((ConfigOption) a).id.compareTo(((ConfigOption) b).id);
    public final TreeMap store;

    public static Options copyOf(MutableOptions MutableOptions) {
        if (Options.class.equals(MutableOptions.getClass())) {
            return MutableOptions;
        }

        // The copy gets new outer and inner maps but shares the option keys and value objects, so
        // later putOption calls on the source do not show in the copy.
        final TreeMap<ConfigOption, Map<OptionPriority, Object>> mutableMap =
                new TreeMap<>(keyComparator);
        for (ConfigOption ConfigOption : (Set<ConfigOption>) MutableOptions.getOptionSet()) {
            Set priorities = MutableOptions.getPriorities(ConfigOption);
            ArrayMap ArrayMap = (ArrayMap) new ArrayMap();

            for (OptionPriority priority : (Set<OptionPriority>) priorities) {
                ArrayMap.put(priority, MutableOptions.getValueWithPriority(ConfigOption, priority));
            }

            mutableMap.put(ConfigOption, (Map<OptionPriority, Object>) ArrayMap);
        }

        return new Options(mutableMap);
    }

     /**
      * Returns an empty set for an unknown option; otherwise it returns a read-only view of the
      * option's priority keys, which reflects later changes to that map.
      */
     public final Set getPriorities(ConfigOption ConfigOption) {
         TreeMap store = (TreeMap)this.store;
         Map map = (Map)store.get(ConfigOption);

        if (map == null) {
            return (Set)Collections
                    .emptySet();
        }

        Set key_set = (Set)Collections.unmodifiableSet(map.keySet());

        return key_set;
    }

     /**
      * Read-only view over the live store keys, in id order.
      */
     public final Set getOptionSet() {
         TreeMap store = (TreeMap)this.store;
         Set key_set = (Set)Collections.unmodifiableSet(store.keySet());

        return key_set;
    }

    public final Object getValue(ConfigOption ConfigOption) {
        TreeMap store = (TreeMap)this.store;
        Map map = (Map)store.get(ConfigOption);
        Object available_priority;
        OptionPriority search_for;

        if (map == null) {
            StringBuilder string_builder = new StringBuilder();
            string_builder.append("Option does not exist: ");
            string_builder.append(ConfigOption);

            String message = string_builder.toString();
            IllegalArgumentException illegalException = new IllegalArgumentException(message);

            throw illegalException;
        }

        // Enum ordering makes the minimum the strongest priority; for example, with REQUIRED and
        // OPTIONAL both set, the REQUIRED value is returned.
        search_for = (OptionPriority)Collections.min(map.keySet());
        available_priority = map.get(search_for);

        return available_priority;
    }

    public final Object getValueWithPriority(ConfigOption ConfigOption, OptionPriority search_for) {
         Object value;
        IllegalArgumentException option_does_not_exist;
        String string;

        TreeMap store = (TreeMap)this.store;
        Map map = (Map)store.get(ConfigOption);

        // There are two failure messages: a missing option gives just its description, and a
        // present option lacking the priority adds " with priority=" and the priority name.
        if (map != null) {
            if (!map.containsKey(search_for)) {
                string = "Option does not exist: "
                        .concat(String.valueOf(ConfigOption))
                        .concat(" with priority=")
                        .concat(String.valueOf(search_for));
                option_does_not_exist = new IllegalArgumentException(string);

                throw option_does_not_exist;
            }

            value = map.get(search_for);

            return value;
        }

        string = "Option does not exist: "
                .concat(String.valueOf(ConfigOption));
        option_does_not_exist = new IllegalArgumentException(string);

        throw option_does_not_exist;
    }

    static {
        TreeMap treemap_obj = new TreeMap(keyComparator);

    }

    /**
     * The map is kept as given, not copied, so the caller's TreeMap and this object share state.
     */
    public Options(TreeMap options) {
        this.store = options;
    }
}
