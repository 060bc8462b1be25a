package app.stickers2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.display.format.AltitudeObserver;
import app.overlay.AltitudeFormat;
import app.stickers.StickerPageData;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StickerCatalogTest extends mobi.cylerix.gpstimecamera.AppTest {

    @Test
    public void emojiPageLoadsAllCategoryFilesFromAssets() {
        ItemFactory factory = new ItemFactory(RuntimeEnvironment.getApplication());
        StickerPageData emoji = (StickerPageData) factory.getProviders().get(6).get();
        assertEquals("third", emoji.getTabName());
        assertEquals(64, emoji.getSuggestedItemWidth());
        assertEquals(8, emoji.getStickerItemDataArray().length);
        UnicodeEmojiItemData first = (UnicodeEmojiItemData) emoji.getStickerItemDataArray()[0];
        assertEquals("grinning face", first.getUnicode().getName());
        StickerPageData lite = (StickerPageData) factory.getProviders().get(0).get();
        assertTrue(lite.getStickerItemDataArray()[0] instanceof TextViewItemData);
    }

    @Test
    public void altitudeStickerShowsFeetForImperialFormats() {
        String[] shown = new String[1];
        AltitudeObserver observer = new AltitudeObserver(AltitudeFormat.IMPERIAL, text -> {
            shown[0] = text;
            return Unit.INSTANCE;
        });
        observer.onChanged(-304.8f);
        assertEquals("1000 ft", shown[0]);
        observer.onChanged(null);
        assertEquals("- ft", shown[0]);
    }
}
