/*
 * Robolectric tests that drive MainActivity's camera page the way a user does: choosing skins,
 * adding stickers from the panel, dragging, pinching and trashing them, and editing their content
 * and style through each sticker's menu and dialogs. Every test first calls openCamera, which sets
 * the main field that find, the dialog lookups and the location helpers all read. Menus are opened
 * either by a tap on the sticker or by attachView from the sticker's view factory. The row is then
 * picked in the latest shown dialog, and the editor that opens is fetched from a fragment manager
 * by its class name used as tag. Tests that need a place or weather first call placeAt, which
 * seeds the geocoder answer and a GPS fix.
 */
package sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.PictureDrawable;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.emoji.page.EmojiPageFragment;
import app.emoji.page.OnItemClickEvent;
import app.sticker.ColorInputDialog;
import app.sticker.LocationStickerAdapter;
import app.sticker.MapStickerDialog;
import app.sticker.StickerContentEditorDialog;
import app.sticker.StickerContentItem;
import app.sticker.StickerStyleEditorDialog;
import app.overlay.PlaceField;
import app.weather3.LocalWeather;
import ixnolia.TextEditorDialog;
import app.overlay.Overlay;
import app.stickers.StickerFragment;
import editor.CameraBottomPanelFragment;
import editor.CameraFragment;
import java.time.Duration;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import mobi.cylerix.gpstimecamera.AppTest;
import mobi.cylerix.gpstimecamera.R;
import mobi.cylerix.photoweather.presentation.ui.activities.MainActivity;
import mobi.cylerix.photowheater.jsonlayoutinflater.views.MaskableMapView;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

/** Jobs 4 (pick a template), 5 (add, move and scale a sticker) and 6 (edit a sticker's content and style), from the camera page. */
@RunWith(RobolectricTestRunner.class)
public class StickerJobsTest extends AppTest {
    /**
     * Activity built by openCamera; it is null until then, so find and every dialog lookup need
     * openCamera to run first.
     */
    private MainActivity main;

    @Test
    public void pickingTheSecondSkinReplacesTheCameraSkin() {
        CameraFragment camera = openCamera();
        // The camera opens with one skin overlay, whose skinId is "sensor_info".
        assertEquals(List.of("sensor_info"), skinIds(camera));

        tap(find(CameraBottomPanelFragment.class).getBindings().moreButton);
        idle();
        RecyclerView list = find(StickerSkinCatalogFragment.class).requireView().findViewById(R.id.recycler_view);
        // Position 1 is the second row of the skin catalog; the tap goes to the row's image view,
        // not to the row itself.
        tap(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image_view));
        idle();

        assertEquals(List.of("sensor_info_2"), skinIds(camera));
        // Picking a skin also closes the catalog, so no such fragment is left in the activity's
        // manager.
        assertEquals(null, find(StickerSkinCatalogFragment.class));
    }

    @Test
    public void everySkinRowShowsAPreviewAndTheSecondSkinShowsItsDate() {
        CameraFragment camera = openCamera();
        tap(find(CameraBottomPanelFragment.class).getBindings().moreButton);
        idle();
        RecyclerView list = find(StickerSkinCatalogFragment.class).requireView().findViewById(R.id.recycler_view);
        Set<Integer> colours = new HashSet<>();
        // RecyclerView binds only rows near the screen, so each row is scrolled to and the looper
        // idled before its holder is looked up; otherwise findViewHolderForAdapterPosition could
        // return null.
        for (int row = 0; row < list.getAdapter().getItemCount(); row++) {
            list.scrollToPosition(row);
            idle();
            ImageView preview = list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.image_view);
            // The preview's drawable is taken to be a GradientDrawable, and its fill's default
            // colour is what gets compared.
            colours.add(((GradientDrawable) preview.getDrawable()).getColor().getDefaultColor());
        }
        // Equal colours collapse in the set, so this asks for exactly three different preview
        // colours over all rows.
        assertEquals(3, colours.size());

        list.scrollToPosition(1);
        idle();
        tap(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image_view));
        idle();
        // The expected date is formatted here with the same pattern and the default locale, so the
        // sticker must use both to match.
        String today = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date());
        // This calls the View overload of shownTexts, because peek returns a View; it reads every
        // visible TextView child from index 0.
        assertEquals(List.of(today, ""), shownTexts(camera.getStickerManager().getViewStack().peek()));
    }

    @Test
    public void theWeatherStickerIsTappedWhereATextStickerIsNot() {
        CameraFragment camera = openCamera();
        pickFromPanel(0, 1);
        pickFromPanel(0, 0);
        StickerOverlay stickers = camera.getStickerManager();
        // The text sticker was added after the weather sticker, so it is on top and the weather
        // sticker sits second from the top of the stack.
        View weather = stickers.getViewStack().get(stickers.getViewStack().size() - 2);
        View text = stickers.getViewStack().peek();
        assertTrue(weather.getWidth() > 0 && weather.getHeight() > 0);
        // The text sticker, on top, is dragged 100 px down before the weather sticker is tapped at
        // its centre.
        float cx = text.getX() + text.getWidth() / 2f, cy = text.getY() + text.getHeight() / 2f;
        touch(stickers.getContainer(), MotionEvent.ACTION_DOWN, cx, cy);
        touch(stickers.getContainer(), MotionEvent.ACTION_MOVE, cx, cy + 100);
        touch(stickers.getContainer(), MotionEvent.ACTION_UP, cx, cy + 100);

        // The weather sticker's menu: edit location, content, style, remove.
        openMenuItem(stickers, weather, 3);
        // After removal, getSticker gives null for the weather view, while the text view stays a
        // key of the view-to-overlay map.
        assertEquals(null, stickers.getSticker(weather));
        assertTrue(stickers.getStickerByView().containsKey(text));
    }

    @Test
    public void theMapStickerIsAddedAndItsDialogAppliesZoomAndTransparency() {
        CameraFragment camera = openCamera();
        pickFromPanel(0, 2);
        StickerOverlay stickers = camera.getStickerManager();
        MaskableMapView map = (MaskableMapView) stickers.getViewStack().peek();
        // The map sticker is expected to be laid out 160 px wide.
        assertEquals(160, map.getWidth());

        openMenuItem(stickers, map, 0);
        MapStickerDialog dialog = (MapStickerDialog) main.getSupportFragmentManager()
                .findFragmentByTag(MapStickerDialog.class.getName());
        SeekBar zoom = dialog.requireView().findViewById(R.id.seekbar_zoom);
        SeekBar alpha = dialog.requireView().findViewById(R.id.seekbar_map_alpha);
        // A fresh map sticker opens with zoom bar 120 and alpha bar 255, which means fully opaque.
        assertEquals(120, zoom.getProgress());
        assertEquals(255, alpha.getProgress());
        zoom.setProgress(190);
        alpha.setProgress(128);
        tap(dialog.requireView().findViewById(R.id.btn_ok));

        // Alpha bar 128 becomes view alpha 128 / 255 ≈ 0.502.
        assertEquals(128 / 255f, map.getAlpha(), 0.001f);
        float[] shown = new float[1];
        // The zoom is read from the map's camera in the async callback, which runs only after the
        // looper is idled.
        map.getMapAsync(googleMap -> shown[0] = googleMap.getCameraPosition().zoom);
        idle();
        // Zoom bar 190 is expected to show as camera zoom 21.
        assertEquals(21f, shown[0], 0.001f);

        // Reopened, the bars show the map's values; cancel keeps them.
        openMenuItem(stickers, map, 0);
        dialog = (MapStickerDialog) main.getSupportFragmentManager().findFragmentByTag(MapStickerDialog.class.getName());
        assertEquals(190, ((SeekBar) dialog.requireView().findViewById(R.id.seekbar_zoom)).getProgress());
        assertEquals(128, ((SeekBar) dialog.requireView().findViewById(R.id.seekbar_map_alpha)).getProgress());
        tap(dialog.requireView().findViewById(R.id.btn_cancel));
        // Cancel leaves the alpha applied earlier (≈ 0.502) unchanged.
        assertEquals(128 / 255f, map.getAlpha(), 0.001f);
    }

    @Test
    public void emojiStickerIsAddedThenDraggedAndPinched() {
        CameraFragment camera = openCamera();
        // The panel's cancel closes it.
        tap(find(CameraBottomPanelFragment.class).getBindings().stickerButton);
        tap(find(StickerFragment.class).requireView().findViewById(R.id.btn_cancel));
        assertEquals(null, find(StickerFragment.class));
        // Page -1 makes pickFromPanel swipe to the panel's last page.
        pickFromPanel(-1, 0);

        StickerOverlay stickers = camera.getStickerManager();
        View sticker = stickers.getViewStack().peek();
        assertEquals("ImageView", stickers.getSticker(sticker).getAttributes().get("type"));
        assertEquals("\uD83D\uDE00", stickers.getSticker(sticker).getAttributes().get("text"));
        assertEquals(null, find(StickerFragment.class));

        // Drag: pointer 0 goes down at the centre, moves by (10, 10), then by (40, 30), and lifts.
        // The sticker follows the total offset, so it ends at (x + 40, y + 30).
        float x = sticker.getX(), y = sticker.getY();
        float cx = x + sticker.getWidth() / 2f, cy = y + sticker.getHeight() / 2f;
        View layer = stickers.getContainer();
        touch(layer, MotionEvent.ACTION_DOWN, cx, cy);
        touch(layer, MotionEvent.ACTION_MOVE, cx + 10, cy + 10);
        touch(layer, MotionEvent.ACTION_MOVE, cx + 40, cy + 30);
        touch(layer, MotionEvent.ACTION_UP, cx + 40, cy + 30);
        assertEquals(x + 40, sticker.getX(), 0.01f);
        assertEquals(y + 30, sticker.getY(), 0.01f);

        cx += 40;
        cy += 30;
        // Pinch: pointer 0 goes down 20 px left of the centre. Pointer 1 then joins 20 px right of
        // it, with its index 1 placed in the action's pointer-index bits (shift 8). The two are 40
        // px apart.
        touch(layer, MotionEvent.ACTION_DOWN, cx - 20, cy);
        touch(layer, MotionEvent.ACTION_POINTER_DOWN | (1 << 8), cx - 20, cy, cx + 20, cy);
        // Both pointers move out to 40 px from the centre, so the distance goes from 40 to 80 and
        // the scale is 80 / 40 = 2. The midpoint does not move, so X stays at x + 40.
        touch(layer, MotionEvent.ACTION_MOVE, cx - 40, cy, cx + 40, cy);
        assertEquals(2f, sticker.getScaleX(), 0.01f);
        assertEquals(x + 40, sticker.getX(), 0.01f);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void svgStickerIsDrawnOnTheCamera() throws Exception {
        CameraFragment camera = openCamera();
        pickFromPanel(5, 1);

        ImageView sticker = (ImageView) camera.getStickerManager().getViewStack().peek();
        assertEquals("stickers_catalog/images/sun.svg", camera.getStickerManager().getSticker(sticker).getAttributes().get("src"));
        // The SVG is loaded asynchronously; the test waits until the ImageView holds a
        // PictureDrawable before drawing it.
        waitFor(() -> sticker.getDrawable() instanceof PictureDrawable);
        Bitmap shown = Bitmap.createBitmap(sticker.getWidth(), sticker.getHeight(), Bitmap.Config.ARGB_8888);
        sticker.draw(new Canvas(shown));
        // The sun's fill (#FFC107) at its centre, drawn from the SVG's circle.
        assertEquals(0xFFFFC107, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void aStickerDraggedOntoTheTrashIsRemoved() {
        CameraFragment camera = openCamera();
        StickerOverlay stickers = camera.getStickerManager();
        // With no sticker added, the top of the stack is the one the camera opens with.
        View sticker = stickers.getViewStack().peek();
        View trash = stickers.getContainer().findViewById(R.id.trash);
        float cx = sticker.getX() + sticker.getWidth() / 2f, cy = sticker.getY() + sticker.getHeight() / 2f;
        float tx = trash.getX() + trash.getWidth() / 2f, ty = trash.getY() + trash.getHeight() / 2f;
        touch(stickers.getContainer(), MotionEvent.ACTION_DOWN, cx, cy);
        // The move alone, with no ACTION_UP, onto the trash's centre is enough for removal. An
        // empty map means that sticker was the only one.
        touch(stickers.getContainer(), MotionEvent.ACTION_MOVE, tx, ty);
        assertTrue(stickers.getStickerByView().isEmpty());
    }

    @Test
    public void aSkinReplacesOnlyTheSkinOverlay() {
        CameraFragment camera = openCamera();
        pickFromPanel(0, 0);
        pickFromPanel(0, 1);
        // Index 0 is the skin sticker the camera opens with, so index 1 is the text sticker, whose
        // text is "Hello", added first here.
        assertEquals("Hello", ((TextView) camera.getStickerManager().getViewStack().get(1)).getText().toString());
        assertEquals("SensorView", camera.getStickerManager().getSticker(camera.getStickerManager().getViewStack().peek()).getAttributes().get("type"));
        // The click event is posted straight to the default EventBus, bypassing the catalog UI,
        // with the skinId in the item's data map.
        EventBus.getDefault().post(new OnItemClickEvent("sensor_info_2", Collections.singletonMap("skinId", "sensor_info_2")));
        idle();
        assertEquals(List.of("sensor_info_2"), skinIds(camera));
        // Three overlays remain: the replaced skin, the text sticker and the sensor sticker; the
        // skin is swapped, not added.
        assertEquals(3, camera.getStickerManager().getStickerByView().size());
    }

    @Test
    public void aTextStickersTextAndColourAreEditedFromItsMenu() {
        CameraFragment camera = openCamera();
        pickFromPanel(0, 0);
        StickerOverlay stickers = camera.getStickerManager();
        TextView sticker = (TextView) stickers.getViewStack().peek();
        openMenuItem(stickers, sticker, 0);
        ColorInputDialog editor = (ColorInputDialog) main.getSupportFragmentManager()
                .findFragmentByTag(ColorInputDialog.class.getName());
        editor.getBinding().editText.setText("Bye");
        editor.getBinding().seekbarRed.setProgress(200);
        editor.getBinding().seekbarGreen.setProgress(0);
        editor.getBinding().seekbarBlue.setProgress(0);
        tap(editor.getBinding().positiveButton);

        assertEquals("Bye", sticker.getText().toString());
        // Bars red 200, green 0 and blue 0 give Color.rgb(200, 0, 0) as the text colour.
        assertEquals(Color.rgb(200, 0, 0), sticker.getCurrentTextColor());
        assertEquals("Bye", stickers.getSticker(sticker).getAttributes().get("text"));
        // An empty text is kept as it is: the sticker shows nothing and stores "".
        openMenuItem(stickers, sticker, 0);
        ((ColorInputDialog) main.getSupportFragmentManager().findFragmentByTag(ColorInputDialog.class.getName()))
                .getBinding().editText.setText("");
        tap(((ColorInputDialog) main.getSupportFragmentManager().findFragmentByTag(ColorInputDialog.class.getName()))
                .getBinding().positiveButton);
        assertEquals("", sticker.getText().toString());
        assertEquals("", stickers.getSticker(sticker).getAttributes().get("text"));

        pickFromPanel(0, 1);
        ViewGroup weather = (ViewGroup) stickers.getViewStack().peek();
        openMenuItem(stickers, weather, 2);
        StickerStyleEditorDialog style = (StickerStyleEditorDialog) main.getSupportFragmentManager()
                .findFragmentByTag(StickerStyleEditorDialog.class.getName());
        tap(style.getBinding().btnColor);
        // The colour dialog opened from the style editor lives in the style dialog's child
        // fragment manager, not the activity's.
        ColorInputDialog colour = (ColorInputDialog) style.getChildFragmentManager()
                .findFragmentByTag(ColorInputDialog.class.getName());
        colour.getBinding().seekbarRed.setProgress(0);
        colour.getBinding().seekbarGreen.setProgress(0);
        colour.getBinding().seekbarBlue.setProgress(255);
        tap(colour.getBinding().positiveButton);
        tap(style.getBinding().btnOk);
        assertEquals(Color.BLUE, ((TextView) weather.getChildAt(1)).getCurrentTextColor());
        // The colour is stored as its signed decimal int: Color.BLUE is 0xFF0000FF, so the
        // attribute is "-16776961".
        assertEquals(String.valueOf(Color.BLUE), stickers.getSticker(weather).getAttributes().get("textColor"));
    }

    @Test
    public void aWeatherStickersUnitAndBackgroundAreEditedFromItsMenu() {
        // The thermometer is registered with the sensor manager before the activity is built, so
        // it is already present when the camera page starts.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor thermometer = ShadowSensor.newInstance(Sensor.TYPE_AMBIENT_TEMPERATURE);
        shadowOf(sensors).addSensor(thermometer);
        CameraFragment camera = openCamera();
        pickFromPanel(0, 1);
        StickerOverlay stickers = camera.getStickerManager();
        ViewGroup weather = (ViewGroup) stickers.getViewStack().peek();
        // 20 °C is sent to the listeners; in Fahrenheit that is 20 × 9 / 5 + 32 = 68, the value
        // expected below.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(thermometer).setValues(new float[] {20f}).build());
        idle();

        // Edit content: switch the temperature row on and pick Fahrenheit, then close the editor.
        stickers.getViewFactories().get(weather.getClass()).attachView(weather);
        tapListItem(1);
        StickerContentEditorDialog content = (StickerContentEditorDialog) main.getSupportFragmentManager()
                .findFragmentByTag(StickerContentEditorDialog.class.getName());
        RecyclerView rows = content.requireView().findViewById(R.id.items_list);
        int row = 0;
        while (!((LocationStickerAdapter) rows.getAdapter()).getItems().get(row).getType().equals("temperature")) row++;
        rows.scrollToPosition(row);
        idle();
        View item = rows.findViewHolderForAdapterPosition(row).itemView;
        ((CompoundButton) item.findViewById(R.id.checkbox)).setChecked(true);
        // Tapping the row's bottom text opens a list of formats, whose third row is then picked.
        tap(item.findViewById(R.id.text_bottom));
        tapListItem(2);
        Toolbar toolbar = content.requireView().findViewById(R.id.toolbar);
        // The toolbar's ImageButton child is its navigation button; tapping it closes the content
        // editor.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) tap(toolbar.getChildAt(i));
        }
        idle();
        List<String> shown = new ArrayList<>();
        // Child 0 is skipped, and every other visible child is cast to TextView.
        for (int i = 1; i < weather.getChildCount(); i++) {
            if (weather.getChildAt(i).getVisibility() == View.VISIBLE) {
                shown.add(((TextView) weather.getChildAt(i)).getText().toString());
            }
        }
        assertTrue(shown.toString(), shown.contains("68\u00B0F"));

        // Edit style: background on, green at alpha 128.
        stickers.getViewFactories().get(weather.getClass()).attachView(weather);
        tapListItem(2);
        StickerStyleEditorDialog style = (StickerStyleEditorDialog) main.getSupportFragmentManager()
                .findFragmentByTag(StickerStyleEditorDialog.class.getName());
        style.getBinding().switchBackground.setChecked(true);
        idle();
        // The dialog scrolls to the colour button, as a user's swipe does.
        View backgroundColour = style.getBinding().btnBackgroundColor;
        backgroundColour.requestRectangleOnScreen(new Rect(0, 0, backgroundColour.getWidth(), backgroundColour.getHeight()), true);
        tap(backgroundColour);
        ColorInputDialog colour = (ColorInputDialog) style.getChildFragmentManager()
                .findFragmentByTag(ColorInputDialog.class.getName());
        colour.getBinding().seekbarRed.setProgress(0);
        colour.getBinding().seekbarGreen.setProgress(255);
        colour.getBinding().seekbarBlue.setProgress(0);
        tap(colour.getBinding().positiveButton);
        style.getBinding().seekbarBackgroundAlpha.setProgress(128);
        tap(style.getBinding().btnOk);
        // The background becomes a ColorDrawable of green (0, 255, 0) at alpha 128 from the bar.
        assertEquals(Color.argb(128, 0, 255, 0), ((ColorDrawable) weather.getBackground()).getColor());

        // An alpha below 16 keeps its two hex digits, and the style editor opens again with it.
        stickers.getViewFactories().get(weather.getClass()).attachView(weather);
        tapListItem(2);
        style = (StickerStyleEditorDialog) main.getSupportFragmentManager().findFragmentByTag(StickerStyleEditorDialog.class.getName());
        style.getBinding().seekbarBackgroundAlpha.setProgress(8);
        tap(style.getBinding().btnOk);
        // Alpha 8 must come back as 8, which is written as "08" in hex.
        assertEquals(Color.argb(8, 0, 255, 0), ((ColorDrawable) weather.getBackground()).getColor());
        stickers.getViewFactories().get(weather.getClass()).attachView(weather);
        tapListItem(2);
        style = (StickerStyleEditorDialog) main.getSupportFragmentManager().findFragmentByTag(StickerStyleEditorDialog.class.getName());
        // Reopening the editor must read the stored alpha back into the bar as 8.
        assertEquals(8, style.getBinding().seekbarBackgroundAlpha.getProgress());
    }

    /** Taps the sticker, which opens its menu, and picks the menu's item at position. */
    private static void openMenuItem(StickerOverlay stickers, View sticker, int position) {
        // The tap goes to the overlay's container at the sticker's centre, in the container's
        // coordinates.
        float cx = sticker.getX() + sticker.getWidth() / 2f, cy = sticker.getY() + sticker.getHeight() / 2f;
        touch(stickers.getContainer(), MotionEvent.ACTION_DOWN, cx, cy);
        touch(stickers.getContainer(), MotionEvent.ACTION_UP, cx, cy);
        // Advancing the looper clock by one second lets delayed work run, such as showing the menu
        // after the tap, before the dialog is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tapListItem(position);
    }

    /** Taps the row at position of the latest dialog's list (a sticker's menu or a format list). */
    private static void tapListItem(int position) {
        idle();
        // This reads whatever dialog was shown last. It handles the androidx AlertDialog and also
        // the framework one; any other dialog type fails the cast.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getListView() : ((android.app.AlertDialog) dialog).getListView();
        // A ListView holds children only for its visible rows, so the adapter position is shifted
        // by the first visible position to get the child index.
        tap(list.getChildAt(position - list.getFirstVisiblePosition()));
    }

    /** Opens the camera's sticker panel, swipes to the given page (-1: the last) and taps the item at position. */
    private void pickFromPanel(int page, int position) {
        tap(find(CameraBottomPanelFragment.class).getBindings().stickerButton);
        ViewPager pager = find(StickerFragment.class).requireView().findViewById(R.id.view_pager);
        // Page -1 resolves to the last page, which is count - 1.
        int to = page < 0 ? pager.getAdapter().getCount() - 1 : page;
        // A swipe to the left (dx -1) moves forward a page and a swipe to the right moves back. At
        // most 10 swipes are tried, and the next line fails if the target page was not reached.
        for (int i = 0; i < 10 && pager.getCurrentItem() != to; i++) swipe(pager, pager.getCurrentItem() < to ? -1 : 1);
        assertEquals(to, pager.getCurrentItem());
        EmojiPageFragment shown = null;
        for (Fragment fragment : find(StickerFragment.class).getChildFragmentManager().getFragments()) {
            // The pager's other pages also have fragments in the child manager; only a resumed
            // EmojiPageFragment is taken as the one shown. If none is resumed, shown stays null
            // and the next line throws.
            if (fragment instanceof EmojiPageFragment && fragment.isResumed()) shown = (EmojiPageFragment) fragment;
        }
        RecyclerView list = shown.requireView().findViewById(R.id.recycler_view);
        tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** A user's swipe across the middle of the view through its window, 0.6 of its width to the left (dx -1) or right. */
    private static void swipe(View view, int dx) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Points are in window coordinates because the events go through the root view. A left
        // swipe starts at 0.8 of the width and a right swipe at 0.2.
        float y = at[1] + view.getHeight() / 2f, x = at[0] + view.getWidth() * (dx < 0 ? 0.8f : 0.2f);
        long start = SystemClock.uptimeMillis();
        for (int step = 0; step <= 10; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Each of the 10 steps moves 0.06 of the width and 20 ms, so the gesture covers 0.6 of
            // the width in 200 ms. For example, a left swipe on a 1000 px pager runs from 800 to
            // 200.
            MotionEvent event = MotionEvent.obtain(start, start + 20 * step, action, x + dx * 0.06f * view.getWidth() * step, y, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        // A pager settles on its page in the frames its parent draws, and Robolectric draws none: draw three, a second apart.
        View parent = (View) view.getParent();
        Bitmap frame = Bitmap.createBitmap(parent.getWidth(), parent.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 3; i++) {
            parent.draw(new Canvas(frame));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** The texts of a sticker's visible text views. */
    private static List<String> shownTexts(View sticker) {
        List<String> shown = new ArrayList<>();
        ViewGroup group = (ViewGroup) sticker;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && child.getVisibility() == View.VISIBLE) shown.add(((TextView) child).getText().toString());
        }
        return shown;
    }

    /** Dispatches one event whose pointers sit at the given x, y pairs. */
    private static void touch(View view, int action, float... xy) {
        // Integer division pairs the values as x, y, so an odd trailing value is ignored. The
        // pointers get ids 0 up to count - 1.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] points = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            points[i] = new MotionEvent.PointerCoords();
            points[i].x = xy[2 * i];
            points[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Coordinates are used as given, relative to the view the event is dispatched to. Down
        // time and event time are both now.
        MotionEvent event = MotionEvent.obtain(now, now, action, count, ids, points, 0, 0, 1f, 1f, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static List<String> skinIds(CameraFragment camera) {
        List<String> ids = new ArrayList<>();
        // A skinId is collected from each overlay that has one, in the order the map's values
        // iterate.
        for (Overlay overlay : camera.getStickerManager().getStickerByView().values()) {
            Object id = overlay.getAttributes().get("skinId");
            if (id != null) ids.add((String) id);
        }
        return ids;
    }

    private CameraFragment openCamera() {
        // Location permissions are granted before the activity is built, so the camera page has
        // them from setup on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        CameraFragment camera = find(CameraFragment.class);
        assertNotEquals(null, camera);
        return camera;
    }

    private static void idle() {
        // This runs the main-looper tasks that are due now, without moving the clock; delayed
        // tasks need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Fragment> T find(Class<T> type) {
        return find(main.getSupportFragmentManager(), type);
    }

    /**
     * JUnit applies this rule around every test in the class.
     */
    @Rule
    public final LocalWeather weather = new LocalWeather();

    @Test
    public void theContentEditorKeepsItemsWhenRowsAreRecycledAndShowsThePlace() throws Exception {
        CameraFragment camera = openCamera();
        placeAt(40.0, 20.0);
        pickFromPanel(0, 1);
        StickerContentEditorDialog content = openContentEditor(camera.getStickerManager());
        RecyclerView rows = content.requireView().findViewById(R.id.items_list);
        LocationStickerAdapter adapter = (LocationStickerAdapter) rows.getAdapter();
        // Rows are no taller than they need: more than one shows.
        assertTrue(rows.getChildCount() > 1);
        CompoundButton first = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checkbox);
        tap(first);
        List<Boolean> set = new ArrayList<>();
        for (StickerContentItem item : adapter.getItems()) set.add(item.getEnabled());
        // Scrolling binds the first row's holder to each other item in turn.
        for (int i = 1; i < adapter.getItemCount(); i++) adapter.onBindViewHolder(rows.findViewHolderForAdapterPosition(0), i);
        List<Boolean> after = new ArrayList<>();
        for (StickerContentItem item : adapter.getItems()) after.add(item.getEnabled());
        assertEquals(set, after);
        // The place text is the geocoder address's thoroughfare and locality from placeAt; its
        // feature and country names do not appear in it.
        assertEquals("Rruga Sheshi, Vlore", item(adapter, "place").getDescription());
    }

    @Test
    public void typedLocationTextStaysOnTheSticker() throws Exception {
        // A device reports a spinner's selection only when it changes (Robolectric's default reports every call).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            typeLocationText();
        } finally {
            // The property is cleared in finally so later tests in the same JVM keep Robolectric's
            // default, even if this one fails.
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
    }

    private void typeLocationText() throws Exception {
        CameraFragment camera = openCamera();
        placeAt(40.0, 20.0);
        pickFromPanel(0, 1);
        StickerOverlay stickers = camera.getStickerManager();
        StickerContentEditorDialog content = openContentEditor(stickers);
        // The place item is switched on through the model, not through its checkbox. Dismissing
        // the editor then applies it to the sticker.
        item((LocationStickerAdapter) ((RecyclerView) content.requireView().findViewById(R.id.items_list)).getAdapter(), "place").setEnabled(true);
        content.dismiss();
        idle();
        ViewGroup sticker = (ViewGroup) stickers.getViewStack().peek();
        // sticker is a ViewGroup here, so the ViewGroup overload of shownTexts is chosen; it skips
        // child 0.
        assertTrue(shownTexts(sticker).toString(), shownTexts(sticker).contains("Rruga Sheshi, Vlore"));

        stickers.getViewFactories().get(sticker.getClass()).attachView(sticker);
        tapListItem(0);
        TextEditorDialog editor = (TextEditorDialog) main.getSupportFragmentManager().findFragmentByTag(TextEditorDialog.class.getName());
        assertEquals("Rruga Sheshi, Vlore", editor.getBinding().autoCompleteTextView.getText().toString());
        editor.getBinding().autoCompleteTextView.setText("Our cabin");
        idle();
        // Typing into the place field is expected to switch the format spinner to CUSTOM on its
        // own.
        assertEquals(PlaceField.CUSTOM, editor.getBinding().spinnerPlaceFormat.getSelectedItem());
        assertEquals("Our cabin", editor.getBinding().autoCompleteTextView.getText().toString());
        tap(editor.getBinding().btnDone);
        assertTrue(shownTexts(sticker).toString(), shownTexts(sticker).contains("Our cabin"));

        // Reset brings the place of the current location back.
        stickers.getViewFactories().get(sticker.getClass()).attachView(sticker);
        tapListItem(0);
        editor = (TextEditorDialog) main.getSupportFragmentManager().findFragmentByTag(TextEditorDialog.class.getName());
        tap(editor.getBinding().resetButton);
        assertTrue(shownTexts(sticker).toString(), shownTexts(sticker).contains("Rruga Sheshi, Vlore"));
    }

    @Test
    public void theWeatherIconStickerShowsTheIconOfTheCurrentWeather() throws Exception {
        CameraFragment camera = openCamera();
        placeAt(40.0, 20.0);
        // The places seeded by placeAt lead to weather data; the test waits for it before reading
        // its icon.
        waitFor(() -> main.getDataViewModel().getWeatherData().getValue() != null);
        assertEquals("CLOUDY", main.getDataViewModel().getWeatherData().getValue().getCurrently().getIcon());
        JSONArray lite = new JSONArray(new String(main.getAssets().open("stickers_catalog/lite.json").readAllBytes()));
        int at = 0;
        while (!lite.getJSONObject(at).optString("srcProvider").equals("{weatherIcon}")) at++;
        pickFromPanel(0, at);
        // Child 0 of the weather icon sticker is its ImageView.
        ImageView icon = (ImageView) ((ViewGroup) camera.getStickerManager().getViewStack().peek()).getChildAt(0);
        waitFor(() -> icon.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) icon.getDrawable()).getBitmap();
        // The weather has no sun times, so the night icon shows: weather_icons/default/nt_cloudy.png.
        assertEquals(Color.rgb(67, 67, 67), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    /** The device's Geocoder answers with one address and the device moves to the point. */
    private void placeAt(double latitude, double longitude) throws Exception {
        Address address = new Address(Locale.US);
        address.setFeatureName("Cafe");
        address.setThoroughfare("Rruga Sheshi");
        address.setLocality("Vlore");
        address.setCountryName("Albania");
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        // The shadow geocoder answers every lookup with this one address.
        shadowOf(main.getDataViewModel().getPlacesRepository().getLocalPlaces().getGeocoder()).setFromLocation(List.of(address));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // The fix is stamped with the current time and fed to the LocationManager as a GPS update.
        fix.setTime(System.currentTimeMillis());
        shadowOf(main.getApplication().getSystemService(LocationManager.class)).simulateLocation(fix);
        // The test waits until the places cache has a value under the "default" key, so later
        // steps can see the place.
        waitFor(() -> main.getDataViewModel().getPlacesRepository().getPlacesCache().getLiveData("default").getValue() != null);
    }

    /** Opens the content editor of the top sticker from its menu, as a tap does. */
    private StickerContentEditorDialog openContentEditor(StickerOverlay stickers) {
        View sticker = stickers.getViewStack().peek();
        stickers.getViewFactories().get(sticker.getClass()).attachView(sticker);
        tapListItem(1);
        return (StickerContentEditorDialog) main.getSupportFragmentManager().findFragmentByTag(StickerContentEditorDialog.class.getName());
    }

    private static StickerContentItem item(LocationStickerAdapter adapter, String type) {
        // Returns the first item of the given type, or null when no item has it.
        for (StickerContentItem item : adapter.getItems()) if (item.getType().equals(type)) return item;
        return null;
    }

    private static List<String> shownTexts(ViewGroup sticker) {
        List<String> shown = new ArrayList<>();
        // Starts at child 1, so child 0 is never read. Every visible child from there on is cast
        // to TextView.
        for (int i = 1; i < sticker.getChildCount(); i++) {
            if (sticker.getChildAt(i).getVisibility() == View.VISIBLE) shown.add(((TextView) sticker.getChildAt(i)).getText().toString());
        }
        return shown;
    }
}
