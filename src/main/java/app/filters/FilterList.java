/*
 * Builds a fixed, ordered catalogue of bitmap transformations when the class is constructed. The
 * catalogue holds single filters, lookup-image transforms, effects, and CompositeTransformation
 * chains of these. Every entry comes through addFilter, so an entry's list index is fixed by where
 * its call sits in the constructor.
 */
package app.filters;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;

import app.effects.GrainEffect;
import app.effects.VignetteEffect;
import app.filter.lut.ContextColorTransform;
import app.filter.lut.ContextLutTransform;
import app.filter.lut.GradientLutTransform;
import app.filter.lut.LutColorTransform;
import app.transform.BitmapConfigTransformation;
import transformation.BitmapTransformation;
import app.transform.ColorTransformation;
import transformation.CompositeTransformation;
import app.transform.IdentityTransformation;
import app.transform.MatrixTransformation;
import filter.BrightnessContrastFilter;
import filter.ChannelFilter;
import filter.LightingFilter;
import filter.MatrixFilter;
import image.source.ResourceImageSource;
import mobi.cylerix.gpstimecamera.R;

public final class FilterList {
    /**
     * A raw, public, mutable list. Only this class's addFilter calls fill it here, and each of
     * those calls passes a BitmapTransformation.
     */
    public final ArrayList filters = new ArrayList();

    /**
     * Appends to the end of the list, so the call order sets each entry's index. Nothing here
     * checks for an entry already in the list.
     */
    public final void addFilter(BitmapTransformation transform) {
        this.filters.add(transform);
    }

    /**
     * Creates all 47 entries at once, so every transform and every ResourceImageSource is built
     * here. context must not be null, because context.getResources() is called for each
     * lookup-image entry.
     */
    public FilterList(Context context) {
        // Index 0 is an IdentityTransformation. Inserting or reordering any call below shifts
        // every later index.
        addFilter(new IdentityTransformation());
        // Indices 1 to 7 each pair a MatrixFilter(1) step with a LutColorTransform built on a
        // different lookup drawable.
        addFilter(new CompositeTransformation(new MatrixFilter(1), new LutColorTransform(context, new ResourceImageSource(R.drawable.lookup_amatorka256, context.getResources()))));
        addFilter(new CompositeTransformation(new MatrixFilter(1), new LutColorTransform(context, new ResourceImageSource(R.drawable.lookup_miss_etikate256, context.getResources()))));
        addFilter(new CompositeTransformation(new MatrixFilter(1), new LutColorTransform(context, new ResourceImageSource(R.drawable.lookup_soft_elegance_1_256, context.getResources()))));
        addFilter(new CompositeTransformation(new MatrixFilter(1), new LutColorTransform(context, new ResourceImageSource(R.drawable.lookup_soft_elegance_2_256, context.getResources()))));
        addFilter(new CompositeTransformation(new MatrixFilter(1), new LutColorTransform(context, new ResourceImageSource(R.drawable.lookup_test_bwlowcontrast256, context.getResources()))));
        addFilter(new CompositeTransformation(new MatrixFilter(1), new LutColorTransform(context, new ResourceImageSource(R.drawable.lookup_test_cold256, context.getResources()))));
        addFilter(new CompositeTransformation(new MatrixFilter(1), new LutColorTransform(context, new ResourceImageSource(R.drawable.lookup_test_coldcross256, context.getResources()))));
        // Indices 8 to 11 are bare MatrixFilter instances, with arguments 1, 3, 0 and 2 in that
        // order.
        addFilter(new MatrixFilter(1));
        addFilter(new MatrixFilter(3));
        addFilter(new MatrixFilter(0));
        addFilter(new MatrixFilter(2));
        // Indices 12 to 15 are LightingFilter instances that differ only in their first argument;
        // the second argument is 0 in each.
        addFilter(new LightingFilter(-65536, 0));
        addFilter(new LightingFilter(-256, 0));
        addFilter(new LightingFilter(-16776961, 0));
        addFilter(new LightingFilter(-16711936, 0));
        // Indices 16, 17 and 18 are a ContextLutTransform with argument 1, a GradientLutTransform
        // built on the summer_gradient drawable, and a MatrixTransformation.
        addFilter(new ContextLutTransform(context, 1));
        addFilter(new GradientLutTransform(context, new ResourceImageSource(R.drawable.summer_gradient, context.getResources())));
        addFilter(new MatrixTransformation(context));
        // Indices 19 and 21 to 24 each start with a ChannelFilter and end with a
        // ColorTransformation. Indices 23 and 24 differ only in which LightingFilter argument is
        // nonzero.
        addFilter(new CompositeTransformation(new ChannelFilter(0), new ColorTransformation(-65536)));
        // Indices 20 and 25 to 28 combine ContextLutTransform(context, 0) with an RGB_565
        // BitmapConfigTransformation. Index 26 puts MatrixFilter(1) before both, and the entries
        // then differ in the brightness/contrast and matrix steps that follow. Only index 20 ends
        // with a ContextColorTransform.
        addFilter(new CompositeTransformation(new ContextLutTransform(context, 0), new BitmapConfigTransformation(Bitmap.Config.RGB_565), new BrightnessContrastFilter(4.0f, 0.0f), new MatrixFilter(2), new MatrixFilter(1), new ContextColorTransform(context)));
        addFilter(new CompositeTransformation(new ChannelFilter(0), new ColorTransformation(-1)));
        addFilter(new CompositeTransformation(new ChannelFilter(1), new ColorTransformation(-1)));
        addFilter(new CompositeTransformation(new ChannelFilter(0), new LightingFilter(-65536, 0), new ColorTransformation(-1)));
        addFilter(new CompositeTransformation(new ChannelFilter(0), new LightingFilter(0, -65536), new ColorTransformation(-1)));
        addFilter(new CompositeTransformation(new ContextLutTransform(context, 0), new BitmapConfigTransformation(Bitmap.Config.RGB_565), new MatrixFilter(1)));
        addFilter(new CompositeTransformation(new MatrixFilter(1), new ContextLutTransform(context, 0), new BitmapConfigTransformation(Bitmap.Config.RGB_565), new MatrixFilter(2)));
        addFilter(new CompositeTransformation(new ContextLutTransform(context, 0), new BitmapConfigTransformation(Bitmap.Config.RGB_565), new BrightnessContrastFilter(4.0f, 0.0f), new MatrixFilter(2)));
        addFilter(new CompositeTransformation(new ContextLutTransform(context, 0), new BitmapConfigTransformation(Bitmap.Config.RGB_565), new BrightnessContrastFilter(4.0f, 0.0f), new MatrixFilter(2), new MatrixFilter(1)));
        // Index 29 is a lone BrightnessContrastFilter; indices 30 and 31 are the vignette and
        // grain effects, each built with argument 0.
        addFilter(new BrightnessContrastFilter(1.0f, -127.5f));
        addFilter(new VignetteEffect(context, 0));
        addFilter(new GrainEffect(context, 0));
        // Indices 32 to 46 are LutColorTransform entries without the MatrixFilter(1) step used at
        // indices 1 to 7. Each entry constructs its own transform and image source, even when a
        // lookup drawable id appears in more than one entry.
        addFilter(new LutColorTransform(context, new ResourceImageSource(R.drawable.lookup_amatorka256, context.getResources())));
        addFilter(new LutColorTransform(context, new ResourceImageSource(R.drawable.lookup_test_instantsunset256, context.getResources())));
        addFilter(new LutColorTransform(context, new ResourceImageSource(R.drawable.lookup_soft_elegance_1_256, context.getResources())));
        addFilter(new LutColorTransform(context, new ResourceImageSource(R.drawable.lookup_soft_elegance_2_256, context.getResources())));
        addFilter(new LutColorTransform(context, new ResourceImageSource(R.drawable.lookup_test_bwlowcontrast256, context.getResources())));
        addFilter(new LutColorTransform(context, new ResourceImageSource(R.drawable.lookup_test_cold256, context.getResources())));
        addFilter(new LutColorTransform(context, new ResourceImageSource(R.drawable.lookup_test_coldcross256, context.getResources())));
        addFilter(new LutColorTransform(context, new ResourceImageSource(R.drawable.lookup_test_highkey_bw256, context.getResources())));
        addFilter(new LutColorTransform(context, new ResourceImageSource(R.drawable.lookup_test_highkey_color256, context.getResources())));
        addFilter(new LutColorTransform(context, new ResourceImageSource(R.drawable.lookup_test_instantsunset256, context.getResources())));
        addFilter(new LutColorTransform(context, new ResourceImageSource(R.drawable.lookup_test_landscape1_256, context.getResources())));
        addFilter(new LutColorTransform(context, new ResourceImageSource(R.drawable.lookup_test_landscape2_256, context.getResources())));
        addFilter(new LutColorTransform(context, new ResourceImageSource(R.drawable.lookup_test_vintagecold256, context.getResources())));
        addFilter(new LutColorTransform(context, new ResourceImageSource(R.drawable.lookup_test_vintagewarm256, context.getResources())));
        addFilter(new LutColorTransform(context, new ResourceImageSource(R.drawable.lookup_test_warmcross256, context.getResources())));
    }
}
