package app.ad;

/**
 * What CSS pseudo-classes are matched against; it holds no state of its own.
 */
public class MatchContext {
}
