/*
 * Routes permission requests, rationale checks and context lookups to a host that is either an
 * Activity or a Fragment, chosen by an integer tag. A hostType of 0 treats the host as an
 * Activity, and any other value casts it to Fragment, so a tag that does not match the host fails
 * with ClassCastException on the first call.
 */
package app.permissions;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import app.compat.PermissionRequester;

public final class PermissionTarget extends ActivityModule {

    public final int hostType;

    public PermissionTarget(Object host, int hostType) {
        super(host);
        this.hostType = hostType;
    }


    @Override
    public final void requestPermissions2(int requestCode, String... permissions) {
        // Activity hosts go through PermissionRequester, while fragment hosts use the Fragment's
        // own request method.
        switch (this.hostType) {
            case 0:
                PermissionRequester.requestPermissions((Activity) this.host, permissions, requestCode);
                break;
            default:
                ((Fragment) this.host).requestPermissions(permissions, requestCode);
        }
    }

    @Override
    public final Context getHostContext() {
        switch (this.hostType) {
            case 0:
                return (Context) this.host;
            default:
                // getActivity returns null while the fragment is not attached.
                return ((Fragment) this.host).getActivity();
        }
    }

    @Override
    public final boolean shouldShowRationale(String permission) {
        switch (this.hostType) {
            case 0:
                return PermissionRequester.shouldShowRequestPermissionRationale((Activity) this.host, permission);
            default:
                return ((Fragment) this.host).shouldShowRequestPermissionRationale(permission);
        }
    }
}
