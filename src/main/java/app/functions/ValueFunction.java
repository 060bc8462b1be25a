/*
 * Takes and returns Object, so the types of input and output are not checked at compile time.
 */
package app.functions;

/** A conversion of one value to another (unit conversions, capitalising). */
public interface ValueFunction {
    Object apply(Object obj);
}
