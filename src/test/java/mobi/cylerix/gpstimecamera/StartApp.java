/*
 * Finds the launcher activity through the package manager, builds it and follows the activities it
 * starts, up to five hops. It then prints the final activity's visible view tree and renders its
 * decor view into a PNG. Output goes to standard output and to a file whose path is relative to
 * the working directory.
 */
package mobi.cylerix.gpstimecamera;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of starting the app (README: "Start the app"): launches the manifest's launcher
 * activity under Robolectric, follows the activities it starts, prints what shows and writes
 * target/screenshot.png. Not part of the test run; started with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends mobi.cylerix.gpstimecamera.AppTest {
    @Test
    public void start() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        // The first activity that resolves for the main/launcher intent is taken.
        String name = found.isEmpty() ? null : found.get(0).activityInfo.name;
        System.out.println("application: " + app.getClass().getName());
        System.out.println("launcher activity: " + name);
        Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        // The hop count bounds activities that keep starting others. The loop stops at the first
        // activity that starts nothing, or whose intent names no component class to build.
        for (int hop = 0; hop < 5; hop++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null) break;
            System.out.println("started: " + next.getComponent().getClassName());
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("showing: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        print(root, "  ");
        // Each side is kept at least 1 px, because Bitmap.createBitmap rejects a zero size; a root
        // not yet laid out would otherwise fail here.
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The view hierarchy draws itself into the bitmap through a software canvas.
        root.draw(new Canvas(bitmap));
        File png = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath() + " (" + w + "x" + h + ")");
    }

    /**
     * Prints one line per visible view: class, #id, quoted text for TextViews, window position and
     * size. Children follow, indented two more spaces. A view that is not VISIBLE is skipped along
     * with its whole subtree.
     */
    public static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        String id = v.getId() != View.NO_ID && v.getResources() != null ? " #" + idName(v) : "";
        int[] at = new int[2];
        v.getLocationInWindow(at);
        System.out.println(indent + v.getClass().getSimpleName() + id + text
                + " @" + at[0] + "," + at[1] + " " + v.getWidth() + "x" + v.getHeight());
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), indent + "  ");
        }
    }

    /**
     * getResourceEntryName throws for ids with no resource entry; the numeric id is printed in
     * that case.
     */
    private static String idName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return Integer.toString(v.getId());
        }
    }
}
