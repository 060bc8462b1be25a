package app.target;

/** A listened query target of the watch stream merged into SignalHolder; TargetRegistry keeps them by target id. */
public class QueryTarget {
}
