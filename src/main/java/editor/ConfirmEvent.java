/*
 * Field-less event that the crop panel posts on EventBus to confirm.
 */
package editor;

public final class ConfirmEvent {

}
