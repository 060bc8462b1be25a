/*
 * A mutable, serializable pair of floats with value equality. equals requires the exact same
 * runtime class and compares both fields with Float.compare, so NaN equals NaN and 0.0f differs
 * from -0.0f.
 */
package app.geometry2;

import java.io.Serializable;

public class FloatPair implements Serializable {
    public float x;
    public float y;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && getClass() == obj.getClass()) {
            FloatPair floatPair = (FloatPair) obj;
            if (Float.compare(floatPair.x, this.x) != 0 || Float.compare(floatPair.y, this.y) != 0) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Computes 31 * bits(x) + bits(y), where a zero field adds 0. Because -0.0f == 0.0f, both
     * zeros hash to 0, while equals still tells them apart.
     */
    public final int hashCode() {
        float x = this.x;
        int yHash = 0;
        int xHash = (x != 0.0f ? Float.floatToIntBits(x) : 0) * 31;
        float y = this.y;
        if (y != 0.0f) {
            yHash = Float.floatToIntBits(y);
        }
        return xHash + yHash;
    }

    public final String toString() {
        return "(" + this.x + "," + this.y + ")";
    }

    public FloatPair(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
