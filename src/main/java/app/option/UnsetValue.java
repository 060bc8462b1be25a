/*
 * Provides UNSET, one shared instance created when the class loads; equals is not overridden, so
 * it matches only itself, and toString returns a fixed string.
 */
package app.option;

import android.util.ArrayMap;

public final class UnsetValue {

    public static final UnsetValue UNSET;

    @Override
    public final String toString() {
        return "android.hardware.camera2.CaptureRequest.setTag.CX";
    }

    static {
        ArrayMap arrayMap = new ArrayMap();
        UnsetValue obj1 = new UnsetValue();
        UNSET = obj1;
    }
}
