/*
 * Checks the brightness/contrast filter on a 2x2 bitmap filled with (100, 50, 200), using scale
 * 1.2 and offset 10. Each channel becomes value*1.2+10: red 130, green 70, blue 250, each within 1
 * for rounding. assertSame proves the filter returns the very bitmap it was given.
 */
package filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 9: the editor's brightness/contrast filter scales each channel and adds the offset, in place. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrightnessContrastFilterTest extends mobi.cylerix.gpstimecamera.AppTest {
    @Test
    public void scalesAndOffsetsChannelsInPlace() {
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(100, 50, 200));
        Bitmap out = new BrightnessContrastFilter(1.2f, 10f).transform(bitmap);
        assertSame(bitmap, out);
        int p = out.getPixel(1, 1);
        assertEquals(130, Color.red(p), 1);
        assertEquals(70, Color.green(p), 1);
        assertEquals(250, Color.blue(p), 1);
    }
}
