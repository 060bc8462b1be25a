/*
 * Interface pairing an index lookup with a boolean match test for any item.
 */
package font;

public interface ItemMatcher {
    int indexOf(Object item);

    boolean matches(Object item);
}
