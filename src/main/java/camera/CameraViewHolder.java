/*
 * Mutable holder whose source the camera view reads from.
 */
package camera;

/**
 * Holds the data source the camera view is fed from.
 */
public class CameraViewHolder {
    public Object source;
}
