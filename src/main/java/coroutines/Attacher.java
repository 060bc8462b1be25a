/*
 * Subtype of Attachable that adds no members of its own.
 */
package coroutines;

public interface Attacher extends Attachable {

}
