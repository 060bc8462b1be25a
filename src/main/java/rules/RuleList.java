/*
 * An ArrayList of rules presized by the caller; the capacity sets no limit on its length.
 */
package rules;

import java.util.ArrayList;

import svg.Rule;

/**
 * The rules of a stylesheet, in document order.
 */
public class RuleList extends ArrayList<Rule> {
    public RuleList(int initialCapacity) {
        super(initialCapacity);
    }
}
