/*
 * Builds a table, sized to the CameraApi constants, in which only position 1 gets label 1 and
 * every other position stays 0, matching no case.
 */
package editor;

import app.camera.CameraApi;

// Maps enum ordinals to switch case labels.
public abstract class CameraModeSwitchMap {
    public static final int[] $SwitchMap$engine$CameraEngine;

    static {
        int[] map = new int[CameraApi.values().length];
        try {
            CameraApi cameraEngine = CameraApi.NATARIO1_CAMERA2;
            map[1] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$engine$CameraEngine = map;
    }
}
