package com.zallevik.MarshmellowPermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission helper in the manner of EasyPermissions. A host is an Activity, or a Context
 * that is one. Results come back through onRequestPermissionsResult, which calls the
 * PermissionCallbacks and, when everything asked was granted, the receiver's methods marked
 * @AfterPermissionGranted with the same request code.
 */
public class MPermissions {

    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {

        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the permissions. When the system says a rationale should be shown, a dialog with
     * the rationale comes first, and its OK button asks.
     */
    public static void requestPermissions(Object host, String rationale, final int requestCode, final String... perms) {
        final Activity activity = (Activity) host;
        boolean shouldShowRationale = false;
        for (String perm : perms) {
            shouldShowRationale = shouldShowRationale || ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
        }
        if (shouldShowRationale) {
            new AlertDialog.Builder(activity)
                    .setMessage(rationale)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(activity, perms, requestCode);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null).show();
        } else {
            ActivityCompat.requestPermissions(activity, perms, requestCode);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, PermissionCallbacks callbacks) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (!granted.isEmpty()) {
            callbacks.onPermissionsGranted(requestCode, granted);
        }
        if (!denied.isEmpty()) {
            callbacks.onPermissionsDenied(requestCode, denied);
        } else if (!granted.isEmpty()) {
            // Every method marked @AfterPermissionGranted(requestCode) is run.
            for (Method method : callbacks.getClass().getDeclaredMethods()) {
                AfterPermissionGranted ann = method.getAnnotation(AfterPermissionGranted.class);
                if (ann != null && ann.value() == requestCode) {
                    try {
                        method.invoke(callbacks);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * If one of the denied permissions may no longer be asked for, shows a dialog whose positive
     * button opens this app's settings screen for result 16061, which MainHomeNavigation checks.
     */
    public static void checkDeniedPermissionsNeverAskAgain(Object host, String rationale, int positiveButton, int negativeButton,
                                                           DialogInterface.OnClickListener negativeButtonOnClickListener,
                                                           List<String> deniedPerms) {
        final Activity activity = (Activity) host;
        for (String perm : deniedPerms) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                new AlertDialog.Builder(activity)
                        .setMessage(rationale)
                        .setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                activity.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", activity.getPackageName(), null)), 16061);
                            }
                        })
                        .setNegativeButton(negativeButton, negativeButtonOnClickListener).show();
                return;
            }
        }
    }
}
