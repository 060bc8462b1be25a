/*
 * Declares attach, which connects an Emitter under a Continuation and returns an Object.
 */
package coroutines;

import kotlin.coroutines.Continuation;

public interface Attachable {

    public Object attach(Emitter emitter, Continuation continuation);

}
