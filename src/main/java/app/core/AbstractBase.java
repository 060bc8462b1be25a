package app.core;

/** Common root of the empty abstract types in app.base; they declare no members, so neither does it. */
public abstract class AbstractBase {
}
