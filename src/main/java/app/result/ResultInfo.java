/*
 * An immutable profile record set once through the constructor; nothing is checked, so any field
 * may be null, and the photo stays a Uri rather than being loaded.
 */
package app.result;

import android.net.Uri;

/** A signed-in user's profile: provider, email, phone, name and photo. */
public final class ResultInfo {
    public final String providerId;
    public final String email;
    public final String phoneNumber;
    public final String name;
    public final Uri photoUri;

    public ResultInfo(String providerId, String email, String phoneNumber, String name, Uri photoUri) {
        this.providerId = providerId;
        this.email = email;
        this.phoneNumber = phoneNumber;
        this.name = name;
        this.photoUri = photoUri;
    }
}
