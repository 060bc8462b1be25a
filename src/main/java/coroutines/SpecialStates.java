/*
 * Holds two shared Symbol constants, NONE and PENDING, built with the same numeric argument.
 */
package coroutines;

import symbols.Symbol;

public abstract class SpecialStates {

    public static final Symbol NONE = new Symbol("NONE", 7);
    public static final Symbol PENDING = new Symbol("PENDING", 7);
}
