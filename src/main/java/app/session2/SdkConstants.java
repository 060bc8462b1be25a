/*
 * SdkComponent subclass that only adds the integer constant VALUE, set to zero.
 */
package app.session2;

public final class SdkConstants extends SdkComponent {
    public static final int VALUE = 0;
}
