package editor;

import fo.CaptureMode;
import fo.Flash;
import fo.WhiteBalance;

/**
 * Holds three ordinal-to-case tables, one per enum. A slot left at 0 matches no case.
 */
public abstract class ModeSwitchMap {
    public static final int[] $SwitchMap$fo$WhiteBalance;
    public static final int[] $SwitchMap$fo$Flash;
    public static final int[] $SwitchMap$fo$CaptureMode;

    static {
        // WhiteBalance ordinals 0 to 4 map to cases 1 to 5, so the enum needs at least five
        // constants.
        int[] iArr = new int[WhiteBalance.values().length];
        try {
            WhiteBalance whiteBalance = WhiteBalance.Auto;
            iArr[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            WhiteBalance whiteBalance = WhiteBalance.Auto;
            iArr[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            WhiteBalance whiteBalance = WhiteBalance.Auto;
            iArr[2] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            WhiteBalance whiteBalance = WhiteBalance.Auto;
            iArr[3] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            WhiteBalance whiteBalance = WhiteBalance.Auto;
            iArr[4] = 5;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$fo$WhiteBalance = iArr;
        // Flash ordinals 0 to 2 map to cases 1 to 3.
        int[] flashArr = new int[Flash.values().length];
        try {
            Flash flash = Flash.Off;
            flashArr[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            Flash flash = Flash.Off;
            flashArr[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            Flash flash = Flash.Off;
            flashArr[2] = 3;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$fo$Flash = flashArr;
        // Only CaptureMode ordinal 0 gets a case. All other ordinals stay 0.
        int[] modeArr = new int[CaptureMode.values().length];
        try {
            CaptureMode mode = CaptureMode.Photo;
            modeArr[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$fo$CaptureMode = modeArr;
    }
}
