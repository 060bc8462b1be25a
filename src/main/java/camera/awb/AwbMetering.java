/*
 * Meters auto white balance: on start it logs the area, then, if there is an area and the device
 * reports at least one AWB region, points the camera's AWB region at it and applies the request.
 * The state is set at the end whether or not a region was applied.
 */
package camera.awb;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;

import com.otaliastudios.cameraview.CameraLogger;
import com.otaliastudios.cameraview.engine.action.ActionHolder;
import com.otaliastudios.cameraview.engine.meter.BaseReset;

public final class AwbMetering extends BaseReset {
   public static final CameraLogger logger = CameraLogger.create(AwbMetering.class.getSimpleName());

   public AwbMetering() {
      super(true);
   }

   @Override
   public final void onStarted(ActionHolder session, MeteringRectangle area) {
      Object[] msg = new Object[]{"onStarted:", "with area:", area};
      logger.w(msg);

      // Reads the device's AWB region limit, defaulting to 0 when the key is absent, and 0 skips
      // the region request.
      int awbMaxRegionCount = (Integer)this.readCharacteristic(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB, 0);
      if (area != null && awbMaxRegionCount > 0) {
         session.getBuilder(this).set(CaptureRequest.CONTROL_AWB_REGIONS, new MeteringRectangle[]{area});
         session.applyBuilder(this);
      }

      this.setState(Integer.MAX_VALUE);
   }
}
