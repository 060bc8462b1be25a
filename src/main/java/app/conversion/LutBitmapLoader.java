/*
 * A ValueFunction whose conversion is fixed by the constructor overload chosen. Examples: 36 km/h
 * gives 10 m/s, and 1013.25 hPa gives about 29.92 inHg.
 */
package app.conversion;

import app.di.Helpers;
import app.functions.ValueFunction;

/**
 * A unit conversion picked by the constructor's argument type: Helpers gives km/h to m/s, Object gives
 * hPa to inches of mercury.
 */
public final class LutBitmapLoader implements ValueFunction {
    private final boolean pressure;

    public LutBitmapLoader(Helpers helpers) {
        this.pressure = false;
    }

    /**
     * Any argument that is not statically a Helpers selects this overload.
     */
    public LutBitmapLoader(Object obj) {
        this.pressure = true;
    }

    @Override
    public Object apply(Object obj) {
        // The input must be a Double.
        double value = (Double) obj;
        return pressure ? value * 0.0295299830714d : value / 3.6d;
    }
}
