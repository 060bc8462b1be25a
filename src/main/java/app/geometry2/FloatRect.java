/*
 * A mutable float rectangle made of an x, y corner plus width and height, with value equality and
 * a bracketed toString. centerIn overwrites all four fields from the target rectangle, and only
 * this rectangle's width-to-height ratio carries over.
 */
package app.geometry2;

public final class FloatRect {
    public float x;
    public float y;
    public float width;
    public float height;

    public FloatRect(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public final float aspectRatio() {
        float height = this.height;
        // A height of exactly 0 yields NaN instead of an infinite ratio. Every comparison with NaN
        // is false, which affects the branch chosen in centerIn.
        return height == 0.0f ? Float.NaN : this.width / height;
    }

    // Fits this rectangle inside the given one, keeping its aspect ratio, and centers it there.
    public final void centerIn(FloatRect floatRect) {
        float aspectRatio = aspectRatio();
        // If this rectangle's ratio is smaller than the target's, the target's height is kept and
        // the width is scaled; otherwise the target's width is kept. Example: a 4 x 2 rectangle
        // (ratio 2) placed in 0, 0, 10, 10 (ratio 1) fails 2 < 1, so it becomes width 10 and
        // height 5.
        if (aspectRatio < floatRect.aspectRatio()) {
            float height = floatRect.height;
            this.width = height * aspectRatio;
            this.height = height;
        } else {
            float width = floatRect.width;
            this.width = width;
            this.height = width / aspectRatio;
        }
        // Offsets from the target's midpoint. Continuing the example: x = 5 - 5 = 0 and y = 5 -
        // 2.5 = 2.5.
        this.x = ((floatRect.width / 2.0f) + floatRect.x) - (this.width / 2.0f);
        this.y = ((floatRect.height / 2.0f) + floatRect.y) - (this.height / 2.0f);
    }

    public final void set(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public FloatRect() {
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || FloatRect.class != obj.getClass()) {
            return false;
        }
        FloatRect floatRect = (FloatRect) obj;
        if (Float.compare(floatRect.x, this.x) != 0 || Float.compare(floatRect.y, this.y) != 0 || Float.compare(floatRect.width, this.width) != 0 || Float.compare(floatRect.height, this.height) != 0) {
            return false;
        }
        return true;
    }

    /**
     * Uses the same multiply-by-31 fold as FloatPair over x, y, width and height, in that order,
     * with each zero field adding 0.
     */
    public final int hashCode() {
        float x = this.x;
        int heightHash = 0;
        int xHash = (x != 0.0f ? Float.floatToIntBits(x) : 0) * 31;
        float y = this.y;
        int xyHash = (xHash + (y != 0.0f ? Float.floatToIntBits(y) : 0)) * 31;
        float width = this.width;
        int xywHash = (xyHash + (width != 0.0f ? Float.floatToIntBits(width) : 0)) * 31;
        float height = this.height;
        if (height != 0.0f) {
            heightHash = Float.floatToIntBits(height);
        }
        return xywHash + heightHash;
    }

    public final String toString() {
        return "[" + this.x + "," + this.y + "," + this.width + "," + this.height + "]";
    }
}
