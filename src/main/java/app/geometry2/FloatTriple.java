/*
 * A mutable, serializable triple of floats with value-based equals and hashCode and a
 * parenthesized string form.
 */
package app.geometry2;

import java.io.Serializable;

public class FloatTriple implements Serializable {
    public float x;
    public float y;
    public float z;

    /**
     * Requires the exact same runtime class and Float.compare equality on x, then y, then z,
     * returning false at the first mismatch. NaN fields therefore compare equal.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && getClass() == obj.getClass()) {
            FloatTriple floatTriple = (FloatTriple) obj;
            if (Float.compare(floatTriple.x, this.x) != 0) {
                return false;
            }
            if (Float.compare(floatTriple.y, this.y) != 0) {
                return false;
            }
            if (Float.compare(floatTriple.z, this.z) != 0) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Computes (31 * bits(x) + bits(y)) * 31 + bits(z), where any zero field contributes 0. For
     * example, x = 0 and y = 0 leave just bits(z).
     */
    public final int hashCode() {
        float x = this.x;
        int zHash = 0;
        int xHash = (x != 0.0f ? Float.floatToIntBits(x) : 0) * 31;
        float y = this.y;
        int xyHash = (xHash + (y != 0.0f ? Float.floatToIntBits(y) : 0)) * 31;
        float z = this.z;
        if (z != 0.0f) {
            zHash = Float.floatToIntBits(z);
        }
        return xyHash + zHash;
    }

    public final String toString() {
        return "(" + this.x + "," + this.y + "," + this.z + ")";
    }

    public FloatTriple(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
