/*
 * Three public fields, each null until assigned.
 */
package svg;

/**
 * A CSS rule: one selector with its declarations.
 */
public class Rule {
    public Selector selector;
    public Style style;
    public RuleSource source;
}
