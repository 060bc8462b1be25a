/*
 * Holds one fixed table of attribute ids as a static int array.
 */
package widget.state;

public abstract class StyleableIds {
   public static final int[] styleableAttrs = new int[]{16842948, 16842964, 2130969226, 2130969567, 2130970011, 2130970066, 2130970168, 2130970203, 2130970204};
}
