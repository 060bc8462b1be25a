package app.flow;

/** Base of the state holders; the state itself lives in the subclass's volatile field. */
public abstract class StateBase {
}
