/*
 * Builds a lookup table, sized to the number of AutoMode constants, that turns positions 0 to 4
 * into switch labels 1 to 5; an entry left at 0 matches no case label.
 */
package editor;

import camera.AutoMode;

// Maps enum ordinals to switch case labels.
public abstract class AutoModeSwitchMap {
    public static final int[] $SwitchMap$controls$AutoMode;

    static {
        // Assumes AutoMode has at least five constants; with fewer, map[4] throws
        // ArrayIndexOutOfBoundsException, which the NoSuchFieldError catches do not cover.
        int[] map = new int[AutoMode.values().length];
        try {
            AutoMode autoMode = AutoMode.Auto;
            map[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            AutoMode autoMode = AutoMode.Auto;
            map[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            AutoMode autoMode = AutoMode.Auto;
            map[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            AutoMode autoMode = AutoMode.Auto;
            map[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            AutoMode autoMode = AutoMode.Auto;
            map[4] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$controls$AutoMode = map;
    }
}
