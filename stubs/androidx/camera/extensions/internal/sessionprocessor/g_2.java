// Stand-in for CameraX's ImageReaderProxy.OnImageAvailableListener (androidx.camera, not served by the registries reachable here).
package androidx.camera.extensions.internal.sessionprocessor;

public interface g_2 {
    /** Called when the reader has a new image to acquire. */
    void onImageAvailable(Object imageReader);
}
