/*
 * Contract for supplying items as a raw, untyped List.
 */
package app.navigation;

import java.util.List;

public interface ItemsProvider {
    List items();
}
