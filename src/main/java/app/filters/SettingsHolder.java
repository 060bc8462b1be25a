/*
 * Holds one raw Map in a public field that stays null until a caller assigns it.
 */
package app.filters;

import java.util.Map;

public final class SettingsHolder {
    public Map map;
}
