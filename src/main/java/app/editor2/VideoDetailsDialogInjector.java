/*
 * Empty interface in app.editor2 with no methods to implement.
 */
package app.editor2;

public interface VideoDetailsDialogInjector {}
