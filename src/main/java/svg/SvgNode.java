/*
 * A parent is any SvgContainer, and walking up the tree stops at null.
 */
package svg;

/**
 * A node of an SVG document; parent is null for the root.
 */
public class SvgNode {
    public SvgContainer parent;
}
