/*
 * Requests runtime permissions and answers rationale checks, dropping the notification-posting
 * permission on releases before API 33, where it does not exist. requestPermissions checks every
 * entry, removes that permission where needed, lets the activity validate the request code if it
 * can, then asks the activity. shouldShowRequestPermissionRationale answers false for that
 * permission below API 33 and otherwise asks the activity.
 */
package app.compat;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import app.strings.StringHelper;

import java.util.Arrays;
import java.util.HashSet;

public abstract class PermissionRequester extends ContextCompat {

    public static final int BASE_REQUEST_CODE = 0;

    public static void requestPermissions(
            final Activity activity, final String[] permissions, final int requestCode) {

        HashSet<Integer> filteredPermissionIndexes = new HashSet<>();
        // A null array fails at its length; a null or empty entry throws before anything is
        // requested.
        for (int i = 0; i < permissions.length; i++) {
            if (TextUtils.isEmpty(permissions[i])) {
                throw new IllegalArgumentException(StringHelper.concat(new StringBuilder("Permission request for permissions "),
                        Arrays.toString(permissions), " must not contain null or empty values"));
            }

            // Example: ["CAMERA", "POST_NOTIFICATIONS"] on API 31 marks index 1, so only
            // ["CAMERA"] is requested.
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
                    && TextUtils.equals(permissions[i], "android.permission.POST_NOTIFICATIONS")) {
                filteredPermissionIndexes.add(i);
            }
        }

        // Duplicate entries are each counted, since indexes rather than names are stored.
        int numberOfRemovedPermissions = filteredPermissionIndexes.size();
        String[] requestedPermissions = permissions;
        if (numberOfRemovedPermissions > 0) {
            requestedPermissions = new String[(permissions.length - numberOfRemovedPermissions)];
        }

        if (numberOfRemovedPermissions > 0) {
            // If every entry was removed, no request is made, so no permission result arrives for
            // this code.
            if (numberOfRemovedPermissions == permissions.length) {
                return;
            }

            // index is the next free slot in the shorter array, so the original order is kept.
            for (int i = 0, index = 0; i < permissions.length; i++) {
                if (!filteredPermissionIndexes.contains(i)) {
                    requestedPermissions[index] = permissions[i];
                    index++;
                }
            }
        }

        // The code is validated before the request, so a rejected code fails before any dialog
        // appears.
        if (activity instanceof ActivityCompat.RequestPermissionsRequestCodeValidator) {
            ((ActivityCompat.RequestPermissionsRequestCodeValidator) activity).validateRequestPermissionsRequestCode(requestCode);
        }

        // With nothing removed, the caller's own array is passed through.
        activity.requestPermissions(requestedPermissions, requestCode);
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
                && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
            // Below API 33 this permission cannot be asked for, so no rationale applies.
            return false;
        }

        // API 32 and above, API 31, and older all ask the activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
            return activity.shouldShowRequestPermissionRationale(permission);
        }

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.S) {
            return activity.shouldShowRequestPermissionRationale(permission);
        }

        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
