/*
 * Creates Typefaces from a single font family through a non-public static Typeface method found by
 * reflection.
 */
package font;

import android.graphics.Typeface;

import androidx.core.graphics.TypefaceCompatApi26Impl;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectionTypefaceCompat extends TypefaceCompatApi26Impl {
    @Override
    protected final Typeface createFromFamiliesWithDefault(Object family) {
        try {
            // The one-element array uses the reflected family class, so its runtime type matches
            // the array parameter looked up in obtainCreateFromFamiliesWithDefaultMethod.
            Object families = Array.newInstance(mFontFamily, 1);
            Array.set(families, 0, family);
            // Calls the static method with the one-element family array, the family name
            // "sans-serif", and -1 for both int arguments. Reflection failures are rethrown as
            // unchecked RuntimeException.
            return (Typeface) mCreateFromFamiliesWithDefault.invoke(null, families, "sans-serif", -1, -1);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected final Method obtainCreateFromFamiliesWithDefaultMethod(Class familyClass) throws NoSuchMethodException {
        // The array parameter type is obtained by creating a one-element array of familyClass and
        // taking its class. setAccessible lets invoke reach the method even when it is not public.
        Method declaredMethod = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault", Array.newInstance(familyClass, 1).getClass(), String.class, Integer.TYPE, Integer.TYPE);
        declaredMethod.setAccessible(true);
        return declaredMethod;
    }
}
