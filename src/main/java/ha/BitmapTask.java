package ha;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import editor.BitmapTargetHolder;

/**
 * Background step that ImageLoadCallback starts with the editor's freshly loaded bitmap; targetHolder names the
 * editor it was loaded for. Nothing reads a result from it: it hands the bitmap through unchanged.
 */
public final class BitmapTask extends AsyncTask<Bitmap, Void, Bitmap> {
    public BitmapTargetHolder targetHolder;

    @Override
    protected Bitmap doInBackground(Bitmap... bitmaps) {
        return bitmaps.length > 0 ? bitmaps[0] : null;
    }
}
