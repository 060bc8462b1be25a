/*
 * Priorities follow declaration order, so Collections.min treats ALWAYS_OVERRIDE as strongest and
 * OPTIONAL as weakest.
 */
package app.option;

public enum OptionPriority {
    ALWAYS_OVERRIDE,
    REQUIRED,
    OPTIONAL;
}
