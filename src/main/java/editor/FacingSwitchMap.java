/*
 * Builds a table sized to the CameraFacing constants: position 2 gets label 1, position 1 gets
 * label 2, and position 0 stays 0, matching no case.
 */
package editor;

import camera.CameraFacing;

// Maps enum ordinals to switch case labels.
public abstract class FacingSwitchMap {
    public static final int[] $SwitchMap$controls$CameraFacing;

    static {
        int[] map = new int[CameraFacing.values().length];
        try {
            CameraFacing facing = CameraFacing.Front;
            map[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            CameraFacing facing = CameraFacing.Front;
            map[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$controls$CameraFacing = map;
    }
}
