/*
 * Field-less event posted by the crop panel's non-confirm action.
 */
package editor;

public final class DismissEvent {
}
