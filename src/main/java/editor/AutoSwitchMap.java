/*
 * Builds a lookup table once, when the class is first loaded, and publishes it in a static field.
 * The table has one slot per AutoMode constant. Slots 0 through 4 receive 1 through 5, and any
 * other slot stays 0.
 */
package editor;

import camera.AutoMode;

public abstract class AutoSwitchMap {
    public static final int[] $SwitchMap$fo$WhiteBalance;

    static {
        int[] iArr = new int[AutoMode.values().length];
        // Each store is guarded on its own, so a NoSuchFieldError leaves only that slot at 0 and
        // class loading still completes.
        try {
            AutoMode whiteBalance = AutoMode.Auto;
            iArr[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            AutoMode whiteBalance = AutoMode.Auto;
            iArr[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            AutoMode whiteBalance = AutoMode.Auto;
            iArr[2] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            AutoMode whiteBalance = AutoMode.Auto;
            iArr[3] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            AutoMode whiteBalance = AutoMode.Auto;
            iArr[4] = 5;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$fo$WhiteBalance = iArr;
    }
}
