package app.dispatch2;

/** Selects ValueConverter's mode 5 (capitalise) when passed to its constructor. */
public final class ConverterKey {
}
