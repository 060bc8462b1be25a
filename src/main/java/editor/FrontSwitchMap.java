/*
 * Builds, at class load, a table with one slot per CameraFacing constant. Slot 2 is set to 1, slot
 * 1 to 2, and slot 0 and any later slots stay 0.
 */
package editor;

import camera.CameraFacing;

public abstract class FrontSwitchMap {
    public static final int[] $SwitchMap$fo$Facing;

    static {
        int[] iArr = new int[CameraFacing.values().length];
        try {
            CameraFacing facing = CameraFacing.Front;
            iArr[2] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            CameraFacing facing = CameraFacing.Front;
            iArr[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$fo$Facing = iArr;
    }
}
