package app.session2;

/**
 * Common base of the SDK's constant holders.
 */
public abstract class SdkComponent {
}
