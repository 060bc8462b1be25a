/*
 * Pairs a label with its own StrokeStyle built field by field from a source style, so the object
 * held in schema can be edited or replaced without touching the source object.
 */
package app.background;

import android.graphics.Paint;

import app.compass.StrokeStyle;

public final class BackgroundItem {
    public final StrokeStyle source;
    public final String label;
    /**
     * Not final: callers may swap in a different style, as the fragment does for its radial entry,
     * while source keeps the preset that was passed in.
     */
    public StrokeStyle schema;

    public BackgroundItem(StrokeStyle source, String label) {
        this.source = source;
        this.label = label;
        // Start from the default schema, then copy every property of the source
        StrokeStyle default_schema = new StrokeStyle(0);
        default_schema.segments = 1;
        default_schema.cornerSegments = 1;
        default_schema.dashPattern = null;
        default_schema.dashPhase = 0.0f;
        default_schema.color = -16777216;
        default_schema.backgroundColor = 0;
        default_schema.outlineColor = -16777216;
        default_schema.outlineWidth = 0.0f;
        default_schema.shadowRadius = 0.0f;
        default_schema.strokeCap = Paint.Cap.SQUARE;
        default_schema.strokeJoin = Paint.Join.MITER;
        default_schema.shadowDx = 0.0f;
        default_schema.gradientColors = null;
        default_schema.gradientPositions = null;
        default_schema.tileMode = 1;
        default_schema.shapeType = 1;
        default_schema.scaleX = 1.0f;
        default_schema.scaleY = 1.0f;
        default_schema.cornerRadius = 9.0f;
        default_schema.maxLines = -1;
        // Each default set above is overwritten from here on by the matching source field, so the
        // new schema ends up with the source's values for all twenty listed properties.
        default_schema.segments = source.segments;
        default_schema.cornerSegments = source.cornerSegments;
        // The array fields dashPattern, gradientColors and gradientPositions are copied by
        // reference, so changing an element of one of these arrays changes both schema and source.
        default_schema.dashPattern = source.dashPattern;
        default_schema.dashPhase = source.dashPhase;
        default_schema.color = source.color;
        default_schema.backgroundColor = source.backgroundColor;
        default_schema.outlineColor = source.outlineColor;
        default_schema.outlineWidth = source.outlineWidth;
        default_schema.shadowRadius = source.shadowRadius;
        default_schema.strokeCap = source.strokeCap;
        default_schema.strokeJoin = source.strokeJoin;
        default_schema.shadowDx = source.shadowDx;
        default_schema.gradientColors = source.gradientColors;
        default_schema.gradientPositions = source.gradientPositions;
        default_schema.tileMode = source.tileMode;
        default_schema.shapeType = source.shapeType;
        default_schema.scaleX = source.scaleX;
        default_schema.scaleY = source.scaleY;
        default_schema.cornerRadius = source.cornerRadius;
        default_schema.maxLines = source.maxLines;
        schema = default_schema;
    }
}
