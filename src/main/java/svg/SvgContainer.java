/*
 * children() returns a raw List, so callers cast each element.
 */
package svg;

import java.util.List;

/**
 * An SVG element that has child nodes.
 */
public interface SvgContainer {
    List children();
}
