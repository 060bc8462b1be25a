/*
 * Holds one file access helper of its own, made together with the handler.
 */
package app.ad;

import app.components.FileAccess;

/** Answers the controller's file system messages. */
public class FileSystemHandler {
    public final FileAccess fileAccess = new FileAccess();
}
