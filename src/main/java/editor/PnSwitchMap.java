/*
 * Builds, at class load, a table with one slot per Signal constant and fills fifteen slots with 1
 * through 15 in slot order. Slots 1 and 5 stay 0, as does every slot past 16.
 */
package editor;

import pn.Signal;

public abstract class PnSwitchMap {
    public static final int[] $SwitchMap$pn$Signal;

    static {
        int[] iArr = new int[Signal.values().length];
        try {
            iArr[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            iArr[2] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            iArr[3] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            iArr[4] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            // Slot numbers and values drift apart because slots 1 and 5 are skipped; slot 6, for
            // example, gets 5.
            iArr[6] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            iArr[7] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            iArr[8] = 7;
        } catch (NoSuchFieldError ignored) {}
        try {
            iArr[9] = 8;
        } catch (NoSuchFieldError ignored) {}
        try {
            iArr[10] = 9;
        } catch (NoSuchFieldError ignored) {}
        try {
            iArr[11] = 10;
        } catch (NoSuchFieldError ignored) {}
        try {
            iArr[12] = 11;
        } catch (NoSuchFieldError ignored) {}
        try {
            iArr[13] = 12;
        } catch (NoSuchFieldError ignored) {}
        try {
            iArr[14] = 13;
        } catch (NoSuchFieldError ignored) {}
        try {
            iArr[15] = 14;
        } catch (NoSuchFieldError ignored) {}
        try {
            iArr[16] = 15;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$pn$Signal = iArr;
    }
}
