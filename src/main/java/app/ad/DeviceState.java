/*
 * One static, unsynchronized int shared by the whole process, zero until it is set.
 */
package app.ad;

/** Device facts the controller reports: the battery level it last sent. */
public final class DeviceState {
    public static int batteryLevel;
}
