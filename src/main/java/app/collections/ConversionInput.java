package app.collections;

/** Selects Converters' km/h to mph conversion when passed to its constructor. */
public final class ConversionInput {
}
