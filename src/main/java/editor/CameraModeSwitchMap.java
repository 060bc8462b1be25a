package editor;

import engine.CameraEngine;

// Maps enum ordinals to switch case labels.
public abstract class CameraModeSwitchMap {
    public static final int[] $SwitchMap$engine$CameraEngine;

    static {
        int[] map = new int[CameraEngine.values().length];
        try {
            CameraEngine cameraEngine = CameraEngine.NATARIO1_CAMERA2;
            // Index 1 stands for NATARIO1_CAMERA2's ordinal. Every other engine keeps 0, the value
            // that matches no case.
            map[1] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$engine$CameraEngine = map;
    }
}
