/*
 * A MapView that clips its drawing to a shape chosen by maskType. Every onMeasure pass rebuilds
 * all four clip paths from the measured size. dispatchDraw then picks one of them by the enum
 * ordinal before the map content draws. The mask type comes from an XML attribute or from
 * setMaskType; the constructors without attributes keep NONE.
 */
package mobi.cylerix.photowheater.jsonlayoutinflater.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;

import uo.MapMaskStyleable;

import yo.MaskType;

public class MaskableMapView extends MapView {
    public final Path notchPath = new Path();
    public final Path circlePath = new Path();
    public final Path ovalPath = new Path();
    public final Path edgeArcPath = new Path();
    /**
     * Ordinals other than 1, 2 and 3 draw with no clip.
     */
    public MaskType maskType = MaskType.NONE;

    public MaskableMapView(final Context context) {
        super(context);
    }


    public MaskableMapView(final Context context, final GoogleMapOptions options) {
        super(context, options);
    }


    public MaskableMapView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            final TypedArray typedArray = context.obtainStyledAttributes(attrs, MapMaskStyleable.MASKABLE_MAP_VIEW);
            int typeIndex = typedArray.getInt(0, 0);
            // The attribute value is used directly as an index into values(), so a value at or
            // beyond the constant count throws. A missing attribute gives index 0.
            maskType = MaskType.values()[typeIndex];
            typedArray.recycle();
        }
    }

    public MaskType getMaskType() {
        return maskType;
    }


    @Override
    public final void dispatchDraw(final Canvas canvas) {
        // Switching on the ordinal ties each case to the declaration order of MaskType, so
        // reordering the constants changes which shape applies.
        switch (maskType.ordinal()) {
            case 1:
                canvas.clipPath(circlePath);
                break;
            case 2:
                canvas.clipPath(ovalPath);
                break;
            case 3:
                // The notch path uses inverse fill, so its region is everything outside the
                // outline. Subtracting that region keeps only the inside, which is then
                // intersected with the edge-arc shape.
                canvas.clipPath(notchPath, Region.Op.DIFFERENCE);
                canvas.clipPath(edgeArcPath);
                break;
            default:
                break;
        }
        // The clip is set before the map draws, so all map content is confined to it.
        super.dispatchDraw(canvas);
    }


    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // corner radii as 5% of the view's width and height.
        float initialRadius = getMeasuredWidth() * 0.05f;
        // Example: a 1000x600 view gives 50 and 30. Both are truncated to int and doubled, so the
        // corner radii are 100 and 60.
        float edgeRadius = getMeasuredHeight() * 0.05f;

        // create the rounded rectangle.
        circlePath.reset();
        circlePath.addRoundRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), ((int) initialRadius) * 2, ((int) edgeRadius) * 2, Path.Direction.CW);
        circlePath.close();

        // create the oval
        ovalPath.reset();
        // The sweep stops just short of a full turn, and close() joins the small gap.
        ovalPath.arcTo(0, 0, getMeasuredWidth(), getMeasuredHeight(), 0.0f, 359.9f, false);
        ovalPath.close();


        // create the notch.
        notchPath.reset();
        // Inverse fill is what lets the DIFFERENCE clip in dispatchDraw keep the inside of this
        // outline.
        notchPath.setFillType(Path.FillType.INVERSE_WINDING);
        // With no moveTo after reset, the outline starts at the origin. It runs clockwise with
        // V-shaped notches: two on the top edge, then one each on the right, bottom and left
        // edges. In a view 1000 wide, the first notch dips to x 330 at 15% of the height.
        notchPath.lineTo(getMeasuredWidth() * 0.3f, 0);
        notchPath.lineTo(getMeasuredWidth() * 0.33f, getMeasuredHeight() * 0.15f);
        notchPath.lineTo(getMeasuredWidth() * 0.36f, 0);
        notchPath.lineTo(getMeasuredWidth() * 0.4f, 0);
        notchPath.lineTo(getMeasuredWidth() * 0.45f, getMeasuredHeight() * 0.1f);
        notchPath.lineTo(getMeasuredWidth() * 0.5f, 0);
        notchPath.lineTo(getMeasuredWidth(), 0);
        notchPath.lineTo(getMeasuredWidth(), getMeasuredHeight() * 0.5f);
        notchPath.lineTo(getMeasuredWidth() * 0.9f, getMeasuredHeight() * 0.53f);
        notchPath.lineTo(getMeasuredWidth(), getMeasuredHeight() * 0.58f);
        notchPath.lineTo(getMeasuredWidth(), getMeasuredHeight());
        notchPath.lineTo(getMeasuredWidth() * 0.75f, getMeasuredHeight());
        notchPath.lineTo(getMeasuredWidth() * 0.73f, getMeasuredHeight() * 0.85f);
        notchPath.lineTo(getMeasuredWidth() * 0.7f, getMeasuredHeight());
        notchPath.lineTo(0, getMeasuredHeight());
        notchPath.lineTo(0, getMeasuredHeight() * 0.6f);
        notchPath.lineTo(getMeasuredWidth() * 0.13f, getMeasuredHeight() * 0.56f);
        notchPath.lineTo(0, getMeasuredHeight() * 0.55f);
        notchPath.lineTo(0, 0);
        notchPath.close();

        // create the edge arcs.
        edgeArcPath.reset();
        // The left and right arcs use the width-based radius; the top and bottom arcs use the
        // height-based one.
        float offset = initialRadius;


        // The four half-ellipses run top, left, bottom, right, each starting where the previous
        // one ends, and each bows into the view. Example, 1000x600: the top edge sags to y 30 at
        // its middle, and the left edge bulges to x 50.
        edgeArcPath.arcTo(0f, -edgeRadius, getMeasuredWidth(), edgeRadius, 0.0f, 180.0f, false);
        edgeArcPath.arcTo(-offset, 0f, offset, getMeasuredHeight(), 270.0f, 180.0f, false);
        edgeArcPath.arcTo(0f, getMeasuredHeight() - edgeRadius, getMeasuredWidth(), getMeasuredHeight() + edgeRadius, 180.0f, 180.0f, false);
        edgeArcPath.arcTo(getMeasuredWidth() - initialRadius, 0, getMeasuredWidth() + offset, getMeasuredHeight(), 90.0f, 180.0f, false);
        edgeArcPath.close();
    }


    /**
     * Manually change the map's mask.
     *
     * @param newMaskType The new mask type to apply.
     */
    public void setMaskType(final MaskType newMaskType) {
        this.maskType = newMaskType;
        // Only a redraw is needed, because the paths depend on size alone and are already built.
        invalidate();
    }
}
