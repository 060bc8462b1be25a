package app.background;

import android.graphics.Paint;

import app.compass.StrokeStyle;

/**
 * A labelled background choice. source is the preset it came from; schema is the style that is
 * shown and can be replaced.
 */
public final class BackgroundItem {
    public final StrokeStyle source;
    public final String label;
    public StrokeStyle schema;

    public BackgroundItem(StrokeStyle source, String label) {
        this.source = source;
        this.label = label;
        // Start from the default schema, then copy every property of the source
        StrokeStyle default_schema = new StrokeStyle(0);
        default_schema.strokeType = 1;
        default_schema.fillType = 1;
        default_schema.pattern = null;
        default_schema.strokeWidth = 0.0f;
        default_schema.color = -16777216;
        default_schema.fillColor = 0;
        default_schema.backgroundColor = -16777216;
        default_schema.offsetX = 0.0f;
        default_schema.offsetY = 0.0f;
        default_schema.strokeCap = Paint.Cap.SQUARE;
        default_schema.strokeJoin = Paint.Join.MITER;
        default_schema.rotation = 0.0f;
        default_schema.gradientColors = null;
        default_schema.gradientPositions = null;
        default_schema.gradientType = 1;
        default_schema.shapeType = 1;
        default_schema.scaleX = 1.0f;
        default_schema.scaleY = 1.0f;
        default_schema.cornerRadius = 9.0f;
        default_schema.cornerSegments = -1;
        default_schema.strokeType = source.strokeType;
        default_schema.fillType = source.fillType;
        default_schema.pattern = source.pattern;
        default_schema.strokeWidth = source.strokeWidth;
        default_schema.color = source.color;
        default_schema.fillColor = source.fillColor;
        default_schema.backgroundColor = source.backgroundColor;
        default_schema.offsetX = source.offsetX;
        default_schema.offsetY = source.offsetY;
        default_schema.strokeCap = source.strokeCap;
        default_schema.strokeJoin = source.strokeJoin;
        default_schema.rotation = source.rotation;
        default_schema.gradientColors = source.gradientColors;
        default_schema.gradientPositions = source.gradientPositions;
        default_schema.gradientType = source.gradientType;
        default_schema.shapeType = source.shapeType;
        default_schema.scaleX = source.scaleX;
        default_schema.scaleY = source.scaleY;
        default_schema.cornerRadius = source.cornerRadius;
        default_schema.cornerSegments = source.cornerSegments;
        // schema is public and non-final, and the fragment replaces it for the Radial entry.
        schema = default_schema;
    }
}
