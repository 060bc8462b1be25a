/*
 * Static helpers for reading, writing and deleting files, plus a busy flag that complete clears.
 * Text is encoded as UTF-8 or ISO-8859-1, chosen by a boolean, and the same choice must be used
 * for writing and reading. Both I/O methods close their streams through try-with-resources, even
 * when they throw.
 */
package app.components;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.OutputStream;
import java.nio.charset.Charset;

/** File operations of the ad controller's storage; one runs at a time. */
public class FileAccess {
    /**
     * Set while an operation runs; complete resets it.
     */
    public boolean busy;

    public static void writeFile(String path, String content, boolean utf8) throws IOException {
        // Overwrites any existing file, because the stream is opened without append.
        try (OutputStream output = new FileOutputStream(path)) {
            output.write(content.getBytes(Charset.forName(utf8 ? "UTF-8" : "ISO-8859-1")));
        }
    }

    public static StringBuilder readFile(String path, boolean utf8) throws IOException {
        StringBuilder builder = new StringBuilder();
        try (Reader input = new InputStreamReader(new FileInputStream(path), utf8 ? "UTF-8" : "ISO-8859-1")) {
            char[] buffer = new char[1024];
            int read;
            // Reads in chunks of up to 1024 chars until read returns -1 at end of stream. An empty
            // file gives an empty builder.
            while ((read = input.read(buffer)) >= 0) {
                builder.append(buffer, 0, read);
            }
        }
        return builder;
    }

    /** Deletes a file, or a folder with everything in it. */
    public static boolean deleteFile(File file) {
        // listFiles returns null for a plain file, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children go first because a folder only deletes once it is empty. Their results
                // are ignored, so the return value reflects only the top-level delete.
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /** Marks the operation done. */
    public static void complete(FileAccess access) {
        access.busy = false;
    }
}
