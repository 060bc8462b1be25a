/*
 * Declares emit, which takes a value and a Continuation and returns an Object.
 */
package coroutines;

import kotlin.coroutines.Continuation;

public interface Emitter {

    public Object emit(Object obj, Continuation continuation);
}
