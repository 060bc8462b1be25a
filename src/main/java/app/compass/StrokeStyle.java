/*
 * Holds the drawing settings for a stroke as public mutable fields, serializable as a whole. The
 * no-argument constructor fills in defaults: one segment and one corner segment, black stroke and
 * outline on a transparent background, square caps with miter joins, unit scale on both axes,
 * corner radius 9, maxLines -1, and no dash, gradient, outline width or shadow. The int
 * constructor skips all of this and leaves zeros, nulls and false.
 */
package app.compass;

import android.graphics.Color;
import android.graphics.Paint;

import java.io.Serializable;

public final class StrokeStyle implements Serializable {
    public int segments;
    public int cornerSegments;
    public float[] dashPattern;
    public float dashPhase;
    public int color;
    public int backgroundColor;
    public int outlineColor;
    public float outlineWidth;
    public float shadowRadius;
    public Paint.Cap strokeCap;
    public Paint.Join strokeJoin;
    public float shadowDx;
    public int[] gradientColors;
    public float[] gradientPositions;
    public int tileMode;
    public int shapeType;
    public float scaleX;
    public float scaleY;
    public float cornerRadius;
    public int maxLines;


    public StrokeStyle() {
        segments = 1;
        cornerSegments = 1;
        dashPattern = null;
        dashPhase = 0;
        color = Color.BLACK;
        backgroundColor = Color.TRANSPARENT;
        outlineColor = Color.BLACK;
        outlineWidth = 0;
        shadowRadius = 0;
        strokeCap = Paint.Cap.SQUARE;
        strokeJoin = Paint.Join.MITER;
        shadowDx = 0;
        gradientColors = null;
        gradientPositions = null;
        tileMode = 1;
        shapeType = 1;
        scaleX = 1.0f;
        scaleY = 1.0f;
        cornerRadius = 9.0f;
        maxLines = -1;
    }

    // Leaves every field at its Java default.
    public StrokeStyle(int unused) {
    }
}
