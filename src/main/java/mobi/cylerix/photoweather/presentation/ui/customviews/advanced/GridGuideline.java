package mobi.cylerix.photoweather.presentation.ui.customviews.advanced;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import styleable.ShapeStyleable;

/**
 * Draws a centered grid of columns by rows cells as line segments between vertices precomputed in
 * onMeasure.
 */
public class GridGuideline extends View {
    public final int columns;
    public short[] indices;
    public final Paint paint;
    public final int rows;
    public float[] vertices;

    // Constructor used when inflating the view from XML
    public GridGuideline(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Retrieve custom attributes from XML
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ShapeStyleable.GRID_GUIDELINE, 0, 0);
        // Both default to 0, and onMeasure divides by them, so the attributes must be positive.
        this.columns = typedArray.getInt(0, 0);
        this.rows = typedArray.getInt(1, 0);
        typedArray.recycle();

        // Configure the Paint object for drawing
        this.paint = new Paint();
        // Semi-transparent white.
        paint.setColor(0x89FFFFFF);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2.0f);
    }

    /**
     * Paints the grid onto the canvas.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int widthSize = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        final int heightSize = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

        // Relies on onMeasure having filled indices and vertices. Each index pair is one segment,
        // and z is ignored.
        for (int i = 0; i < indices.length; i += 2) {
            short from = indices[i];
            short to = indices[i + 1];

            // Center the grid and account for padding
            canvas.drawLine(
                    vertices[from * 3] + (widthSize / 2) + getPaddingLeft(),   //start x
                    vertices[from * 3 + 1] + (heightSize / 2) + getPaddingTop(), //start y
                    vertices[to * 3] + (widthSize / 2) + getPaddingLeft(),     //end x
                    vertices[to * 3 + 1] + (heightSize / 2) + getPaddingTop(), //end y
                    paint);
        }
    }

    /**
     * When Android asks for the View's size, we need to calculate the vertices and indices for the grid.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Account for padding when calculating the grid size.
        final int widthSize = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        final int heightSize = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        final int depthSize = 0;

        //keep track of the number of points.
        int nbPoints = (columns + 1) * (rows + 1) * (depthSize + 1);

        // Calculate segment size based on padded dimensions (integer division).
        float widthSegment = widthSize / columns;
        float heightSegment = heightSize / rows;
        float depthSegment = 0.0f;

        float[] vertices = new float[nbPoints * 3];

        int index = 0;
        for (int z = 0; z < depthSize + 1; z++) {
            for (int y = 0; y < rows + 1; y++) {
                for (int x = 0; x < columns + 1; x++) {
                    // Coordinates are centered on the origin, and onDraw shifts them by half the
                    // padded size.
                    vertices[index] = x * widthSegment - (columns / 2f * widthSegment);
                    vertices[index + 1] = y * heightSegment - (rows / 2f * heightSegment);
                    vertices[index + 2] = z * depthSegment - (depthSize / 2f * depthSegment);
                    index += 3;
                }
            }
        }
        this.vertices = vertices;

        // Create the indices
        final int columns = this.columns;
        final int rows = this.rows;

        nbPoints = (columns + 1) * (rows + 1);
        // Horizontal segments are columns*(rows+1) and vertical ones (columns+1)*rows. A 3x2 grid
        // gives 9+8 = 17 segments, or 34 indices.
        final int nbIndices = 2 * (((columns + 1) * rows) + (columns * (rows + 1)));
        // Point indices are shorts, so (columns+1)*(rows+1) must stay within 32767.
        short[] indices = new short[nbIndices];
        int k = 0;
        // Joins each point to its right neighbour, skipping the last point of each row.
        for (short i = 0; i < nbPoints - 1; i++) {
            if ((i + 1) % (columns + 1) != 0) {
                indices[k++] = i;
                indices[k++] = (short) (i + 1);
            }
        }

        // Joins each point to the one below it. The row test never fails for indices in this
        // range.
        for (short i = 0; i < nbPoints - (columns + 1); i++) {

            if (i % ((columns + 1) * (rows + 1)) / (columns + 1) != rows) {
                indices[k++] = i;
                indices[k++] = (short) (i + (columns + 1));
            }
        }

        // Depth is zero, so this loop runs zero times.
        for (short i = 0; i < nbPoints - (columns + 1) * (rows + 1); i++) {
            indices[k++] = i;
            indices[k++] = (short) (i + (columns + 1) * (rows + 1));
        }

        this.indices = indices;
    }
}
