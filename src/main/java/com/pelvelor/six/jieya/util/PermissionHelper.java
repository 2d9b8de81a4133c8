/*
 * request calls back at once when isGranted already passes; otherwise it stores a Pending for the
 * activity and starts either the all-files settings page or the runtime dialog, both under
 * REQUEST_CODE. The activity's result callbacks must pass that code to onResult, which takes the
 * Pending out and checks the permissions again. Both paths turn MANAGE_EXTERNAL_STORAGE into
 * concrete checks, through Environment.isExternalStorageManager or runtimePermissions.
 */
package com.pelvelor.six.jieya.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Asks for permissions and calls back once they are all held. MANAGE_EXTERNAL_STORAGE means
 * all-files access: from Android 11 the system settings page grants it, before that the read and
 * write storage permissions do. The activity hands its results back through onResult.
 */
public final class PermissionHelper {
    /**
     * The one code used by both the settings page and the dialog; onResult ignores every other
     * code.
     */
    public static final int REQUEST_CODE = 0x5e7;
    /**
     * Holds one pending request per activity, so a second request before the first result replaces
     * the first callback.
     */
    private static final Map<Activity, Pending> PENDING = new WeakHashMap<>();

    public interface PermissionCallback {
        void onGranted();
    }

    private static final class Pending {
        final PermissionCallback callback;
        final String[] permissions;

        Pending(PermissionCallback callback, String[] permissions) {
            this.callback = callback;
            this.permissions = permissions;
        }
    }

    private PermissionHelper() {
    }

    public static void request(Activity activity, PermissionCallback callback, String... permissions) {
        if (isGranted(activity, permissions)) {
            callback.onGranted();
            return;
        }
        PENDING.put(activity, new Pending(callback, permissions));
        // The settings page answers through onActivityResult and the runtime dialog through
        // onRequestPermissionsResult; both carry REQUEST_CODE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && contains(permissions, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, REQUEST_CODE);
        } else {
            ActivityCompat.requestPermissions(activity, runtimePermissions(permissions), REQUEST_CODE);
        }
    }

    /** Called by the activity with each result; calls back if that request is now granted. */
    public static void onResult(Activity activity, int requestCode) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // The Pending is removed whether or not the permissions were granted, so a refusal drops
        // the callback and it never runs until request is called again.
        Pending pending = PENDING.remove(activity);
        if (pending != null && isGranted(activity, pending.permissions)) {
            pending.callback.onGranted();
        }
    }

    /**
     * True only when every listed permission is held, and an empty list gives true; below Android
     * 11, MANAGE_EXTERNAL_STORAGE is checked as both READ_ and WRITE_EXTERNAL_STORAGE and fails if
     * either is missing.
     */
    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!Environment.isExternalStorageManager()) {
                    return false;
                }
                continue;
            }
            for (String runtime : runtimePermissions(new String[]{permission})) {
                if (ContextCompat.checkSelfPermission(context, runtime) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Before Android 11 all-files access is the read and write storage permissions. */
    private static String[] runtimePermissions(String[] permissions) {
        // When the list holds MANAGE_EXTERNAL_STORAGE the result is just the two storage
        // permissions; any other permission in that list is not carried over.
        if (contains(permissions, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        return permissions;
    }

    private static boolean contains(String[] permissions, String permission) {
        for (String p : permissions) {
            if (p.equals(permission)) {
                return true;
            }
        }
        return false;
    }
}
