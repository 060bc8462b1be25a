/*
 * Serves one of two roles, chosen by the constructor. Built with a directory, it is an image disk
 * cache (kind -1, no views). Built with a kind, it holds three views and its directory is null. In
 * cache mode, toCacheKey turns a source description into a file name, put writes a bitmap under
 * that name and get decodes it back; these cache methods need the directory constructor.
 */
package app.session2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Disk cache of decoded images: one file per cache key in directory, written in compressFormat. Made with a kind,
 * it is instead the binding of a two-button panel (kind 11: the crop panel, firstView apply, secondView cancel).
 */
public final class FragmentTemplateBinding {
    public final File directory;
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
    public final int kind;
    public final View rootView;
    public final View firstView;
    public final View secondView;

    public FragmentTemplateBinding(File directory) {
        this.directory = directory;
        this.kind = -1;
        this.rootView = null;
        this.firstView = null;
        this.secondView = null;
    }

    public FragmentTemplateBinding(int kind, View rootView, View firstView, View secondView) {
        this.directory = null;
        this.kind = kind;
        this.rootView = rootView;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    /** A file-name-safe key for a source description (its MD5 in hex). */
    public static String toCacheKey(String key) {
        try {
            // getBytes uses the default charset, so the key depends on it; MD5 gives 16 bytes, and
            // %02x keeps leading zeros, giving 32 hex characters.
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // This fallback runs only when MD5 is unavailable and gives a shorter hashCode key, so
            // distinct descriptions may collide.
            return Integer.toHexString(key.hashCode());
        }
    }

    /** The cached image for key decoded in config, or null when there is none. */
    public Bitmap get(String key, Bitmap.Config config) {
        File file = new File(directory, key);
        // A missing file, or a directory of that name, counts as a miss.
        if (!file.isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        // decodeFile returns null for an unreadable file, so corrupt entries also read as misses.
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /** Writes bitmap under key; a write failure only leaves the entry out. */
    public void put(Bitmap bitmap, String key) {
        // Creates the directory on first write; if that fails, the bitmap is skipped without any
        // error.
        if (!directory.isDirectory() && !directory.mkdirs()) {
            return;
        }
        try (OutputStream out = new FileOutputStream(new File(directory, key))) {
            // Quality is 100; PNG ignores quality, so the value matters only if compressFormat is
            // set to a lossy format.
            bitmap.compress(compressFormat, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
