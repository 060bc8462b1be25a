package font;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectionTypefaceCompat extends ColorPickerDialog {
    @Override
    public final Typeface createTypeface(Object family) {
        try {
            // The one-element array uses the reflected family class, so its runtime type matches
            // the array parameter looked up in getCreateFromFamiliesMethod.
            Object families = Array.newInstance(fontFamilyClass, 1);
            Array.set(families, 0, family);
            // Static method, so the receiver is null; reflection failures come back wrapped in an
            // unchecked RuntimeException.
            return (Typeface) createFromFamiliesMethod.invoke(null, families, "sans-serif", -1, -1);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final Method getCreateFromFamiliesMethod(Class familyClass) throws NoSuchMethodException {
        // A throwaway one-element instance supplies the array class, so the lookup follows
        // whichever family class the caller passes.
        Method declaredMethod = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault", Array.newInstance(familyClass, 1).getClass(), String.class, Integer.TYPE, Integer.TYPE);
        declaredMethod.setAccessible(true);
        return declaredMethod;
    }
}
