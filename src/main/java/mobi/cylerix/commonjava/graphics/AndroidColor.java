/*
 * Maps lowercase color names to packed int color values in a static table that is filled once,
 * when the class is first initialized.
 */
package mobi.cylerix.commonjava.graphics;

import java.util.HashMap;

public abstract class AndroidColor {
    /**
     * Keys are matched case-sensitively, so only lowercase names are found. A missing name makes
     * get return null, and unboxing that null into an int throws a NullPointerException.
     */
    public static final HashMap<String, Integer> COLORS;

    static {
        HashMap<String, Integer> hashMap = new HashMap<>();
        // The field is assigned before the puts, so every later put fills the same published map.
        COLORS = hashMap;
        hashMap.put("black", -16777216);
        COLORS.put("darkgray", -12303292);
        COLORS.put("gray", -7829368);
        COLORS.put("lightgray", -3355444);
        COLORS.put("white", -1);
        COLORS.put("red", -65536);
        COLORS.put("green", -16711936);
        COLORS.put("blue", -16776961);
        COLORS.put("yellow", -256);
        COLORS.put("cyan", -16711681);
        COLORS.put("magenta", -65281);
        // Several names are aliases with identical values: aqua and cyan, fuchsia and magenta, the
        // grey and gray spellings, and lime and green.
        COLORS.put("aqua", -16711681);
        COLORS.put("fuchsia", -65281);
        COLORS.put("darkgrey", -12303292);
        COLORS.put("grey", -7829368);
        COLORS.put("lightgrey", -3355444);
        COLORS.put("lime", -16711936);
        COLORS.put("maroon", -8388608);
        COLORS.put("navy", -16777088);
        COLORS.put("olive", -8355840);
        COLORS.put("purple", -8388480);
        COLORS.put("silver", -4144960);
        COLORS.put("teal", -16744320);
    }
}
