package camera.awb;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;

import action.CameraSession;
import app.camera.Logger;
import engine.CameraRequest;

/**
 * Shared metering step. It applies a single AWB region, then resets the max count.
 */
public final class AwbMetering extends MeteringBase {
   public static final Logger logger = Logger.getLogger(AwbMetering.class.getSimpleName());

   @Override
   public final void setAwbRegion(CameraSession session, MeteringRectangle area) {
      Object[] msg = new Object[]{"onStarted:", "with area:", area};
      logger.log(2, msg);

      // A zero count, including the fallback 0 when the key is absent, skips the request.
      int awbMaxRegionCount = (Integer)this.getCharacteristic(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB, 0);
      if (area != null && awbMaxRegionCount > 0) {
         ((CameraRequest)session).requestBuilder.set(CaptureRequest.CONTROL_AWB_REGIONS, new MeteringRectangle[]{area});
         ((CameraRequest)session).applyRequest();
      }

      // This runs on every call, even when area is null or no request was sent.
      this.setMaxCount(Integer.MAX_VALUE);
   }
}
