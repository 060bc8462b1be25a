package app.dispatch2;

/** A slot value kept in GrowableArray. */
public class ActivityModule {
}
