/*
 * parts stays null until the first add, so a null parts means an empty selector; CssScanner tests
 * exactly this to reject empty parts.
 */
package svg;

import java.util.ArrayList;

/**
 * A complex selector: its simple selectors in order, each carrying the combinator that links it to
 * the one before.
 */
public class Selector {
    public ArrayList parts;

    public void add(SimpleSelector part) {
        if (parts == null) {
            parts = new ArrayList();
        }
        parts.add(part);
    }
}
