/*
 * Static ripple color helpers: one replaces a null color list with transparent, the other tests a
 * view state set.
 */
package ripple;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

public abstract class RippleUtils {
	public static final int[] enabledPressedStates = new int[]{
		android.R.attr.state_enabled, 
		android.R.attr.state_pressed
	};
	public static final String TAG = RippleUtils.class.getSimpleName();
	public static ColorStateList sanitizeColorStateList(ColorStateList colorStateList) {
		if (colorStateList != null) {
			// On API 27 and below, a transparent default with a visible enabled-pressed color only
			// logs a warning; the list is still returned unchanged.
			if (Build.VERSION.SDK_INT <= 27 && Color.alpha(colorStateList.getDefaultColor()) == 0 && Color.alpha(colorStateList.getColorForState(enabledPressedStates, Color.TRANSPARENT)) != 0) {
				Log.w(TAG, "Use a non-transparent color for the default color as it will be used to finish ripple animations.");
			}
			return colorStateList;
		}
		return ColorStateList.valueOf(Color.TRANSPARENT);
	}
	public static boolean isEnabledAndActive(int[] stateSet) {
		boolean flag1 = false;
		boolean flag2 = false;
		for (int i : stateSet) {
			if (i == android.R.attr.state_enabled) {
				flag1 = true;
			} else if (
				i == android.R.attr.state_focused || 
				i == android.R.attr.state_pressed || 
				i == android.R.attr.state_hovered
			) {
				flag2 = true;
			}
		}
		// Both states may appear anywhere in the array, so {pressed, enabled} gives true while
		// {enabled} alone gives false.
		return (flag1 && flag2);
	}
}
