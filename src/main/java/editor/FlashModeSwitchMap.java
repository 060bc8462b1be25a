/*
 * Builds a table sized to the FlashMode constants that sends positions 0, 1 and 2 to labels 1, 2
 * and 3.
 */
package editor;

import camera.FlashMode;

// Maps enum ordinals to switch case labels.
public abstract class FlashModeSwitchMap {
    public static final int[] $SwitchMap$controls$FlashMode;

    static {
        // Needs at least three FlashMode constants; any positions past 2 stay 0 and match no case.
        int[] map = new int[FlashMode.values().length];
        try {
            FlashMode flashMode = FlashMode.Off;
            map[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            FlashMode flashMode = FlashMode.Off;
            map[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            FlashMode flashMode = FlashMode.Off;
            map[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$controls$FlashMode = map;
    }
}
