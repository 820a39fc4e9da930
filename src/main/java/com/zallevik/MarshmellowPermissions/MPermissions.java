package com.zallevik.MarshmellowPermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permission helper in the manner of EasyPermissions. A host is an Activity (or a Context
 * that is one) or a support Fragment. Results come back through onRequestPermissionsResult, which
 * calls the PermissionCallbacks and, when everything asked was granted, the receiver's methods
 * marked @AfterPermissionGranted with the same request code.
 */
public class MPermissions {

    /**
     * Request code of the app settings screen opened for a permanently denied permission.
     */
    public static final int SETTINGS_REQ_CODE = 16061;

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
     * the rationale comes first; its cancel button counts as a denial.
     */
    public static void requestPermissions(final Object host, String rationale, final int requestCode, final String... perms) {
        boolean shouldShowRationale = false;
        for (String perm : perms) {
            shouldShowRationale = shouldShowRationale || shouldShowRequestPermissionRationale(host, perm);
        }
        if (shouldShowRationale) {
            new AlertDialog.Builder(getActivity(host))
                    .setMessage(rationale)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            executePermissionsRequest(host, perms, requestCode);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (host instanceof PermissionCallbacks) {
                                ((PermissionCallbacks) host).onPermissionsDenied(requestCode, Arrays.asList(perms));
                            }
                        }
                    }).create().show();
        } else {
            executePermissionsRequest(host, perms, requestCode);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        for (Object receiver : receivers) {
            if (!granted.isEmpty() && receiver instanceof PermissionCallbacks) {
                ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
            }
            if (!denied.isEmpty() && receiver instanceof PermissionCallbacks) {
                ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
            }
            if (!granted.isEmpty() && denied.isEmpty()) {
                runAnnotatedMethods(receiver, requestCode);
            }
        }
    }

    /**
     * If one of the denied permissions may no longer be asked for, shows a dialog whose positive
     * button opens this app's settings screen, and returns true. Otherwise returns false.
     */
    public static boolean checkDeniedPermissionsNeverAskAgain(final Object host, String rationale,
                                                              @StringRes int positiveButton,
                                                              @StringRes int negativeButton,
                                                              DialogInterface.OnClickListener negativeButtonOnClickListener,
                                                              List<String> deniedPerms) {
        for (String perm : deniedPerms) {
            if (!shouldShowRequestPermissionRationale(host, perm)) {
                final Activity activity = getActivity(host);
                new AlertDialog.Builder(activity)
                        .setMessage(rationale)
                        .setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", activity.getPackageName(), null));
                                if (host instanceof Fragment) {
                                    ((Fragment) host).startActivityForResult(intent, SETTINGS_REQ_CODE);
                                } else {
                                    activity.startActivityForResult(intent, SETTINGS_REQ_CODE);
                                }
                            }
                        })
                        .setNegativeButton(negativeButton, negativeButtonOnClickListener)
                        .create().show();
                return true;
            }
        }
        return false;
    }

    private static boolean shouldShowRequestPermissionRationale(Object host, String perm) {
        if (host instanceof Fragment) {
            return ((Fragment) host).shouldShowRequestPermissionRationale(perm);
        }
        return ActivityCompat.shouldShowRequestPermissionRationale((Activity) host, perm);
    }

    private static void executePermissionsRequest(Object host, String[] perms, int requestCode) {
        if (host instanceof Fragment) {
            ((Fragment) host).requestPermissions(perms, requestCode);
        } else {
            ActivityCompat.requestPermissions((Activity) host, perms, requestCode);
        }
    }

    private static Activity getActivity(Object host) {
        if (host instanceof Fragment) {
            return ((Fragment) host).getActivity();
        }
        return (Activity) host;
    }

    /**
     * Invokes every no-argument method of the receiver's class marked
     * @AfterPermissionGranted(requestCode), private ones included.
     */
    private static void runAnnotatedMethods(Object receiver, int requestCode) {
        for (Method method : receiver.getClass().getDeclaredMethods()) {
            AfterPermissionGranted ann = method.getAnnotation(AfterPermissionGranted.class);
            if (ann != null && ann.value() == requestCode && method.getParameterTypes().length == 0) {
                try {
                    method.setAccessible(true);
                    method.invoke(receiver);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
