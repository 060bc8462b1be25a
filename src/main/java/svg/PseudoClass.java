/*
 * It has one method, so an anonymous class or a lambda can supply the test.
 */
package svg;

import app.ad.MatchContext;

/**
 * A pseudo-class condition of a selector.
 */
public interface PseudoClass {
    boolean matches(MatchContext context, SvgElement element);
}
