/*
 * Builds Typefaces on API 29 and later from font descriptors or font resources. Each source
 * becomes a platform Font, the fonts are gathered into one FontFamily, and the result takes the
 * style of the family member nearest the requested style flags. findBestFont and styleDistance
 * choose that member for both multi-font paths. A source failing with IOException is skipped on
 * its own, while any other exception, or ending with no usable font, yields null. The input-stream
 * and best-info entry points always throw.
 */
package font;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import androidx.core.graphics.TypefaceCompatApi29Impl;

import androidx.core.provider.FontsContractCompat.FontInfo;

import androidx.core.content.res.FontResourcesParserCompat.FontFamilyFilesResourceEntry;
import androidx.core.content.res.FontResourcesParserCompat.FontFileResourceEntry;

import java.io.IOException;
import java.io.InputStream;

public final class Api29TypefaceCompat extends TypefaceCompatApi29Impl {
    /**
     * The mode argument is not stored; construction only runs the superclass constructor.
     */
    public Api29TypefaceCompat(int mode) {
        super();
    }

    public static Font findBestFont(FontFamily fontFamily, int styleFlags) {
        // Flag bit 1 selects weight 700 instead of 400, and bit 2 selects slant 1 instead of 0.
        // For example, flags 3 ask for weight 700 with slant 1.
        FontStyle style = new FontStyle((styleFlags & 1) != 0 ? 700 : 400, (styleFlags & 2) != 0 ? 1 : 0);
        // Starts from index 0, so the family must hold at least one font. Both callers build the
        // family from a first font before calling.
        Font font = fontFamily.getFont(0);
        int styleDistance = styleDistance(style, font.getStyle());
        for (int index = 1; index < fontFamily.getSize(); index++) {
            Font candidate = fontFamily.getFont(index);
            int candidateDistance = styleDistance(style, candidate.getStyle());
            // The comparison is strict, so on a tie the earlier font in the family wins.
            if (candidateDistance < styleDistance) {
                font = candidate;
                styleDistance = candidateDistance;
            }
        }
        return font;
    }

    // Weight difference in hundreds, plus 2 when the slant differs; lower is closer.
    public static int styleDistance(FontStyle first, FontStyle second) {
        // Integer division drops partial hundreds. Weights 700 and 400 with different slants give
        // 300/100 + 2 = 5, while 450 and 400 with the same slant give 0.
        return Math.abs(first.getWeight() - second.getWeight()) / 100 + (first.getSlant() == second.getSlant() ? 0 : 2);
    }

    @Override
    public final Typeface createFromFontInfo(Context context, CancellationSignal cancellationSignal, FontInfo[] entries, int styleFlags) {
        // Each FontInfo URI is opened read-only and becomes one Font carrying that entry's weight,
        // italic flag and TTC index. The first font creates the family builder and later fonts are
        // added to it.
        ContentResolver contentResolver = context.getContentResolver();
        try {
            int length = entries.length;
            FontFamily.Builder builder = null;
            for (int index = 0; index < length; index++) {
                FontInfo entry = entries[index];
                try {
                    ParcelFileDescriptor descriptor = contentResolver.openFileDescriptor(entry.getUri(), "r", null);
                    if (descriptor != null) {
                        try {
                            Font font = new Font.Builder(descriptor).setWeight(entry.getWeight()).setSlant(entry.isItalic() ? 1 : 0).setTtcIndex(entry.getTtcIndex()).build();
                            if (builder == null) {
                                builder = new FontFamily.Builder(font);
                            } else {
                                builder.addFont(font);
                            }
                        } catch (Throwable error) {
                            try {
                                descriptor.close();
                            } catch (Throwable closeError) {
                                error.addSuppressed(closeError);
                            }
                            throw error;
                        }
                    }
                    // Closes the descriptor on the success path once its Font has been built.
                    if (descriptor != null) {
                        descriptor.close();
                    }
                } catch (IOException ignored) {
                }
            }
            // If no entry produced a font the builder is still null, and null is returned instead
            // of an empty family.
            if (builder != null) {
                FontFamily family = builder.build();
                return new Typeface.CustomFallbackBuilder(family).setStyle(findBestFont(family, styleFlags).getStyle()).build();
            }
            return null;
        } catch (Exception ignored) {
            return null;
        }
    }

    @Override
    public final Typeface createFromInputStream(Context context, InputStream inputStream) {
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    @Override
    public final Typeface createFromResourcesFontFile(Context context, Resources resources, int resourceId, String path, int style) {
        try {
            Font font = new Font.Builder(resources, resourceId).build();
            FontFamily family = new FontFamily.Builder(font).build();
            return new Typeface.CustomFallbackBuilder(family).setStyle(font.getStyle()).build();
        } catch (Exception ignored) {
            return null;
        }
    }

    @Override
    public final FontInfo findBestInfo(FontInfo[] entries, int style) {
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    @Override
    public final Typeface createFromFontFamilyFilesResourceEntry(Context context, FontFamilyFilesResourceEntry fontFamilyEntries, Resources resources, int styleFlags) {
        // typeface stays null until the final build succeeds, so the outer catch returns null for
        // every failure.
        Typeface typeface = null;
        try {
            FontFileResourceEntry[] fontFileInfoArr = fontFamilyEntries.getEntries();
            int length = fontFileInfoArr.length;
            FontFamily.Builder builder = null;
            for (int index = 0; index < length; index++) {
                FontFileResourceEntry fontFileInfo = fontFileInfoArr[index];
                try {
                    Font font = new Font.Builder(resources, fontFileInfo.getResourceId()).setWeight(fontFileInfo.getWeight()).setSlant(fontFileInfo.isItalic() ? 1 : 0).setTtcIndex(fontFileInfo.getTtcIndex()).setFontVariationSettings(fontFileInfo.getVariationSettings()).build();
                    if (builder == null) {
                        builder = new FontFamily.Builder(font);
                    } else {
                        builder.addFont(font);
                    }
                } catch (IOException ignored) {
                }
            }
            if (builder == null) {
                return null;
            }
            FontFamily family = builder.build();
            typeface = new Typeface.CustomFallbackBuilder(family).setStyle(findBestFont(family, styleFlags).getStyle()).build();
            return typeface;
        } catch (Exception ignored) {
            return typeface;
        }
    }
}
