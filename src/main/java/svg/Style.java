/*
 * A LinkedHashMap, so properties keep the order in which they were first declared.
 */
package svg;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The declarations of a CSS rule set, by property name.
 */
public class Style {
    public final Map<String, String> properties = new LinkedHashMap<>();
}
