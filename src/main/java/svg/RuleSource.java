/*
 * Lets rules from the document be told apart from rules added through render options.
 */
package svg;

/**
 * Where a CSS rule comes from.
 */
public enum RuleSource {
    Document,
    RenderOptions
}
