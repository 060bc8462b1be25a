/*
 * Holds one fixed user-agent string as a compile-time constant.
 */
package app.session2;

/**
 * Facts about the SDK sent with every request.
 */
public final class SdkInfo {
    public static final String userAgent = "Singular/Android";
}
