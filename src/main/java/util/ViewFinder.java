/*
 * Static helpers only, never instantiated. The two checks throw IllegalStateException with the
 * caller's message when the condition is false. The two lookups search rootView's descendants
 * through the view binding library. The colour helper resolves a styled attribute to a colour
 * list.
 */
package util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.view.View;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.viewbinding.ViewBindings;

/** State checks of the Hilt bases, child-view lookup of hand-written bindings, small value helpers. */
public final class ViewFinder {
    private ViewFinder() {
    }

    public static void checkState(boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    public static void check(boolean condition, String message) {
        checkState(condition, message);
    }

    /** A descendant of {@code rootView} with the given id, or null (as the view-binding generator looks it up). */
    public static View findChildViewById(int id, View rootView) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static View findView(int id, View rootView) {
        return findChildViewById(id, rootView);
    }

    /** {@code value} when it is there, otherwise {@code fallback}. */
    public static Object orDefault(Object value, Object fallback) {
        // A null value yields fallback, which may itself be null.
        return value != null ? value : fallback;
    }

    /** The colour list at {@code index}: a referenced colour resource first, else the inline value. */
    public static ColorStateList getColorStateList(Context context, TypedArray attributes, int index) {
        // An attribute that was never set skips straight to the TypedArray call, which then
        // returns null.
        if (attributes.hasValue(index)) {
            int resId = attributes.getResourceId(index, 0);
            // A nonzero id means the attribute points at a colour resource, which
            // AppCompatResources can inflate with theme attributes even on older platforms. An
            // inline colour such as #FF0000 has id 0 and falls through.
            if (resId != 0) {
                ColorStateList list = AppCompatResources.getColorStateList(context, resId);
                if (list != null) {
                    return list;
                }
            }
        }
        // An inline colour comes back as a single-colour list.
        return attributes.getColorStateList(index);
    }
}
