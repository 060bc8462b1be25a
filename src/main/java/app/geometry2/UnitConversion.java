/*
 * Lists six unit conversions, each bound at construction to its own ValueFunction instance.
 * convert boxes the input, passes it to that function, and unboxes the result.
 */
package app.geometry2;

import app.collections.ConversionInput;
import app.collections.Converters;
import app.conversion.LutBitmapLoader;
import app.di.Helpers;
import app.dispatch2.ValueConverter;
import app.labels.DisplayLabels;
import app.functions.ValueFunction;

public enum UnitConversion {
    KILOMETERS_PER_HOUR_TO_MILES_PER_HOUR(new Converters((ConversionInput) null)),
    KILOMETERS_PER_HOUR_TO_KNOT(new ValueConverter((Object) null)),
    KILOMETERS_PER_HOUR_TO_METERS_PER_SECOND(new LutBitmapLoader((Helpers) null)),
    KILOMETERS_PER_HOUR_TO_BEAUFORT(new Converters((DisplayLabels) null)),
    CELSIUS_TO_FAHRENHEIT(new ValueConverter()),
    HPA_TO_INCH(new LutBitmapLoader((Object) null));
    
    public final ValueFunction function;

    private UnitConversion(ValueFunction function) {
        this.function = function;
    }

    public final double convert(Double d) {
        // The cast requires apply to return a Double. Any other type throws ClassCastException,
        // and a null result throws NullPointerException when unboxed.
        return (Double) this.function.apply(d);
    }
}
