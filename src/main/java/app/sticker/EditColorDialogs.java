/*
 * Builds a ColorInputDialog whose arguments Bundle carries the request code, dialog id and color
 * under the keys request_code, id and editColor.
 */
package app.sticker;

import android.os.Bundle;

public final class EditColorDialogs {

    public static ColorInputDialog newInstance(int requestCode, int dialogId, int color) {
        ColorInputDialog dialog = new ColorInputDialog();
        Bundle args = new Bundle();
        args.putInt("request_code", requestCode);
        args.putInt("id", dialogId);
        args.putInt("editColor", color);
        dialog.setArguments(args);
        return dialog;
    }
}
