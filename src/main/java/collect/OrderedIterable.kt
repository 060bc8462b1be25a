package collect

/** An iterable whose iteration order is given by a comparator. */
interface OrderedIterable : Iterable<Any?>
