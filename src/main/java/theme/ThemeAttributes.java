/*
 * Exposes one static array of twelve fixed integer ids, kept in this order.
 */
package theme;

public abstract class ThemeAttributes {
    public static final int[] themeAttributeIds =
            {16842948, 16842987, 16842993, 2130969562, 2130969563, 2130969564, 2130969565, 2130969566, 2130969740, 2130970084, 2130970170, 2130970182};
}
