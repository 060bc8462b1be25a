/*
 * An empty final class with no members, so it cannot be subclassed.
 */
package mobi.cylerix.photowheater.data.util;

public final class ConverterHelper {}
