/*
 * An immutable, serializable 2D point of doubles with value equality and a matching hash, both
 * based on exact bit patterns.
 */
package app.geometry;

import java.io.Serializable;

public final class Point2 implements Serializable {
    public final double x;
    public final double y;

    public Point2(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else {
            if (obj != null) {
                Class thatClass = obj.getClass();
                if (Point2.class == thatClass) {
                    Point2 thatPoint2 = (Point2) obj;
                    // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0,
                    // unlike ==.
                    if (Double.compare(thatPoint2.x,
                            this.x) != 0) {
                        return false;
                    } else {
                        return Double.compare(thatPoint2.y, this.y) == 0;
                    }
                }
            }

            return false;
        }
    }

    @Override
    public final int hashCode() {
        long longBits = Double.doubleToLongBits(this.x);
        // XOR-folding the high half into the low keeps all 64 bits in play, and doubleToLongBits
        // maps every NaN to one value, as equals needs.
        int hashCode =  (int) (longBits ^ longBits >>> 32);
        longBits = Double.doubleToLongBits(this.y);

        return hashCode * 31
            + (int) (longBits ^ longBits >>> 32);
    }

    @Override
    public final String toString() {
        // Prints x,y with no space, e.g. 1.5,2.0.
        return this.x + "," + this.y;
    }
}
