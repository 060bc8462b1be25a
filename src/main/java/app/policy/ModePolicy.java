/*
 * Nine constant ModePolicy instances created when the class loads. The class declares no fields or
 * methods, so the constants differ only by object identity and otherwise behave exactly as
 * FullScreenCallback does.
 */
package app.policy;

public final class ModePolicy extends ModeBase {
    public static final ModePolicy MODE_A = new ModePolicy();
    public static final ModePolicy MODE_B = new ModePolicy();
    public static final ModePolicy MODE_C = new ModePolicy();
    public static final ModePolicy MODE_D = new ModePolicy();
    public static final ModePolicy MODE_E = new ModePolicy();
    public static final ModePolicy MODE_F = new ModePolicy();
    public static final ModePolicy MODE_G = new ModePolicy();
    public static final ModePolicy MODE_H = new ModePolicy();
    public static final ModePolicy MODE_I = new ModePolicy();
}
