/*
 * Tests AltitudeObserver in imperial format on its own: onChanged takes an altitude, and the
 * callback stores the text it gets in a one-slot array, since the lambda cannot assign a local.
 */
package app.stickers2;

import static org.junit.Assert.assertEquals;

import app.display.format.AltitudeObserver;
import app.overlay.AltitudeFormat;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StickerCatalogTest extends mobi.cylerix.gpstimecamera.AppTest {

    @Test
    public void altitudeStickerShowsFeetForImperialFormats() {
        String[] shown = new String[1];
        AltitudeObserver observer = new AltitudeObserver(AltitudeFormat.IMPERIAL, text -> {
            shown[0] = text;
            return Unit.INSTANCE;
        });
        // 304.8 m is 1000 ft at 0.3048 m per foot; the negative input is shown without a sign.
        observer.onChanged(-304.8f);
        assertEquals("1000 ft", shown[0]);
        observer.onChanged(null);
        assertEquals("- ft", shown[0]);
    }
}
