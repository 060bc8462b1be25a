/*
 * Joins the attach and emit contracts in one type, adding no members.
 */
package coroutines;

public interface Channel extends Attacher, Attachable, Emitter {

}
