/*
 * tagName() returns the tag field as it is, which may be null until it is set.
 */
package svg;

import java.util.List;

/**
 * An SVG element, with the id and class names CSS selectors match on.
 */
public class SvgElement extends SvgNode {
    public String tag;
    public String id;
    public List classNames;

    public String tagName() {
        return tag;
    }
}
