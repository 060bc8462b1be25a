/*
 * Declares a callback taking two int values and a Bundle, plus a shared companion constant.
 */
package app.sticker;

import android.os.Bundle;

public interface DialogResultListener {

	static final ListenerCompanion Companion = ListenerCompanion.instance;

	public abstract void onDialogResult(int i, int i2, Bundle bundle);
}
