/*
 * Pairs a ClientSettings object with a raw HashMap of entries that starts empty on construction.
 */
package registry;

import android.content.Context;

import app.provider.ClientSettings;

import java.util.HashMap;

public final class ClientRegistry {
	public final HashMap entries;
	public final ClientSettings settings;
	public ClientRegistry(Context context, ClientSettings settings) {
		entries = new HashMap();
		this.settings = settings;
	}
}
