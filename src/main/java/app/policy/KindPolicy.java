/*
 * Four constant KindPolicy instances; the class declares no state, so they differ only by
 * identity.
 */
package app.policy;

public final class KindPolicy extends KindBase {
    public static final KindPolicy KIND_A = new KindPolicy();
    public static final KindPolicy KIND_B = new KindPolicy();
    public static final KindPolicy KIND_C = new KindPolicy();
    public static final KindPolicy KIND_D = new KindPolicy();
}
