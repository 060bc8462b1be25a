/*
 * Builds, at class load, a table with one slot per FlashMode constant. It maps slot 0 to 1, slot 2
 * to 2, slot 1 to 3 and slot 3 to 4.
 */
package editor;

import camera.FlashMode;

public abstract class OffSwitchMap {
    public static final int[] $SwitchMap$fo$Flash;

    static {
        int[] iArr = new int[FlashMode.values().length];
        try {
            FlashMode flash = FlashMode.Off;
            // Each store is guarded on its own, so a NoSuchFieldError skips only that slot.
            iArr[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            FlashMode flash = FlashMode.Off;
            iArr[2] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            FlashMode flash = FlashMode.Off;
            iArr[1] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            FlashMode flash = FlashMode.Off;
            iArr[3] = 4;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$fo$Flash = iArr;
    }
}
