/*
 * Fills three lookup tables once at class load, each with one slot per constant of its enum:
 * AutoMode, FlashMode and CameraMode. Each table gives consecutive values starting at 1 to its
 * leading slots and leaves every other slot at 0.
 */
package editor;

import camera.CameraMode;
import camera.FlashMode;
import camera.AutoMode;

public abstract class ModeSwitchMap {
    public static final int[] $SwitchMap$fo$WhiteBalance;
    public static final int[] $SwitchMap$fo$Flash;
    public static final int[] $SwitchMap$fo$CaptureMode;

    static {
        // AutoMode table: slots 0 to 4 hold 1 to 5, the same layout AutoSwitchMap builds.
        int[] iArr = new int[AutoMode.values().length];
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
        // FlashMode table: slots 0, 1 and 2 hold 1, 2 and 3. This differs from OffSwitchMap, which
        // orders those slots differently and also fills slot 3.
        int[] flashArr = new int[FlashMode.values().length];
        try {
            FlashMode flash = FlashMode.Off;
            flashArr[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            FlashMode flash = FlashMode.Off;
            flashArr[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            FlashMode flash = FlashMode.Off;
            flashArr[2] = 3;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$fo$Flash = flashArr;
        // Only slot 0 is set, so every other CameraMode slot reads 0.
        int[] modeArr = new int[CameraMode.values().length];
        try {
            CameraMode mode = CameraMode.Photo;
            modeArr[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$fo$CaptureMode = modeArr;
    }
}
