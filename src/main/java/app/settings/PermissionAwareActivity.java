/*
 * Turns permission outcomes into EventBus events and restarts location updates whenever fine or
 * coarse location is held. Runtime request results are passed to PermissionUtils.handleResult with
 * this activity as the callback. onActivityResult maps its request code to the permissions that
 * code stands for and checks them again. Every posted event carries the request code masked to its
 * low 16 bits.
 */
package app.settings;

import android.content.Intent;
import android.os.Build;

import app.ad.PermissionDialog;
import app.model2.PermissionsGranted;
import app.model2.PermissionsRequest;
import app.permissions.PermissionChecker;

import java.util.ArrayList;
import java.util.List;

import mobi.cylerix.gpstimecamera.R;
import org.greenrobot.eventbus.EventBus;
import work.PermissionUtils;

public abstract class PermissionAwareActivity extends BackStackActivity
        implements pp.PermissionCallbacks {

    @Override
    public final void onPermissionsDenied(int requestCode, List<String> perms) {
        // Keeps the low 16 bits, so for example 0x10070 & 0xFFFF = 0x70 = 112.
        EventBus.getDefault().post(new PermissionsRequest(requestCode & 0xFFFF, perms));
        if (hasLocationPermission()) {
            ((BaseActivity) this).locationMonitor.startUpdates();
        }

        // The code is compared before masking, so only a raw code of exactly 961 shows the dialog,
        // and only when PermissionChecker reports perms as permanently denied.
        if (requestCode == 961
                && PermissionChecker.from(this)
                .hasPermanentlyDenied(perms)) {
            // Builds a dialog whose title, message and button labels all come from string
            // resources, with the positive button labelled for settings.
            PermissionDialog builder = new PermissionDialog(this);
            builder.setTitle(getString(R.string.permission_required));
            builder.setMessage(getString(R.string.permission_rationale_place_picker));
            builder.setNegativeText(getString(android.R.string.cancel));
            builder.setPositiveText(getString(R.string.settings));
            builder.build().show();
        }
    }


    @Override
    public final void onPermissionsGranted(int requestCode, ArrayList<String> perms) {
        EventBus.getDefault().post(new PermissionsGranted(requestCode & 0xFFFF, perms));
        if (hasLocationPermission()) {
            ((BaseActivity) this).locationMonitor.startUpdates();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Applies the same mask as the callbacks, so the switch cases match masked codes.
        requestCode &= 0xFFFF;
        ArrayList ordinal = new ArrayList();

        // Each known code picks the permissions to re-check; for example, code 333 on API 33 and
        // later yields READ_MEDIA_IMAGES, READ_MEDIA_VIDEO and ACCESS_MEDIA_LOCATION, while on API
        // 29 to 32 it yields READ_EXTERNAL_STORAGE and ACCESS_MEDIA_LOCATION.
        switch (requestCode) {
            case 112:
                ordinal.add("android.permission.ACCESS_FINE_LOCATION");
                break;
            case 333:
                if (Build.VERSION.SDK_INT >= 33) {
                    ordinal.add("android.permission.READ_MEDIA_IMAGES");
                    ordinal.add("android.permission.READ_MEDIA_VIDEO");
                } else {
                    ordinal.add("android.permission.READ_EXTERNAL_STORAGE");
                }

                if (Build.VERSION.SDK_INT >= 29) {
                    ordinal.add("android.permission.ACCESS_MEDIA_LOCATION");
                }
                break;
            case 444:
            case 445:
                ordinal.add("android.permission.WRITE_EXTERNAL_STORAGE");
                break;
            case 447:
                ordinal.add("android.permission.ACCESS_FINE_LOCATION");
                break;
            case 5551:
                ordinal.add("android.permission.READ_EXTERNAL_STORAGE");
                break;
            // Unknown codes leave the list empty, but an event is still posted for them.
            default:
                break;
        }

        String[] permissions = (String[]) ordinal.toArray(new String[0]);
        // Posts PermissionsGranted when PermissionUtils reports the listed permissions as held,
        // and otherwise posts PermissionsRequest, both with the masked code.
        if (PermissionUtils.hasPermissions(this, permissions)) {
            EventBus.getDefault().post(new PermissionsGranted(requestCode, ordinal));
        } else {
            EventBus.getDefault().post(new PermissionsRequest(requestCode, ordinal));
        }

        if (hasLocationPermission()) {
            ((BaseActivity) this).locationMonitor.startUpdates();
        }
    }

    @Override
    public final void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to PermissionUtils with this activity as the callback target.
        PermissionUtils.handleResult(requestCode, permissions, grantResults, this);
    }

    /**
     * True if either fine or coarse location is granted, with the two checked separately.
     */
    public final boolean hasLocationPermission() {
        return PermissionUtils.hasPermissions(
                this, "android.permission.ACCESS_FINE_LOCATION"
        ) || PermissionUtils.hasPermissions(
                this, "android.permission.ACCESS_COARSE_LOCATION"
        );
    }
}
