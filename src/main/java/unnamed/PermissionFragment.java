/*
 * Retained fragment that requests one runtime permission at a time and reports progress as status
 * codes. It returns 1002 when the permission is already granted, 1000 when a rationale dialog is
 * shown first, and 1004 when a system request is sent. Each permission gets a request code once,
 * kept in permissionCodes. The pending callback is stored under that code in callbacks until
 * onRequestPermissionsResult delivers the grant result and removes it. A denied result opens a
 * dialog that offers the app's system settings page.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.HashMap;

public class PermissionFragment extends Fragment {

    public static final String TAG = DeviceUtils.getClassTag(PermissionFragment.class);
    /**
     * Static, so codes keep rising across fragment instances, starting at 101.
     */
    public static int nextRequestCode = 101;
    /**
     * Maps a permission name to its assigned request code, which is reused on later requests for
     * the same permission.
     */
    public HashMap<String,Integer> permissionCodes = new HashMap();
    /**
     * One pending callback per request code; a new request for the same permission overwrites the
     * earlier callback.
     */
    public SparseArray<Callback> callbacks = new SparseArray();

    /**
     * onPermissionStatus reports the immediate outcome of requestPermission; onPermissionResult
     * carries the PackageManager grant result later.
     */
    public interface Callback {
        void onPermissionResult(int code);
        void onPermissionStatus(int status);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity activity;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setRetainInstance(true) is kept as a pending request in case the fragment is recreated.
        setRetainInstance(true);
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onDetach() {
        super.onDetach();
    }

    public static PermissionFragment newInstance() {
        return new PermissionFragment();
    }

    /**
     * Returns the same status code it passes to callback.onPermissionStatus, and callback may be
     * null. It reads getContext and getActivity, so the fragment must be attached when this is
     * called.
     */
    public int requestPermission(final String permission, final String rationale, final Callback callback, boolean showRationale) {

        final Context context = getContext();
        final Activity activity = getActivity();

        boolean granted = true;

        // Below Android M, permissions are granted at install time, so granted stays true and the
        // method returns 1002.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                && (ContextCompat.checkSelfPermission(context, permission)
                != PackageManager.PERMISSION_GRANTED)) {
            granted = false;
        }

        if (granted) {

            if (callback != null) {
                callback.onPermissionStatus(1002);
            }
            return 1002;
        }

        // Wraps the caller's callback so that a denial also brings up the settings dialog.
        InnerCallback callback2 = new InnerCallback(activity, callback);

        // Shows the dialog when a rationale is given and either the caller forces it or the system
        // says one is due. YES re-enters with a null rationale, so the second call goes straight
        // to the system request.
        if (rationale != null && ( showRationale || ActivityCompat.shouldShowRequestPermissionRationale(activity, permission))) {

            new AlertDialog.Builder(activity)
                    .setMessage(rationale)
                    .setNegativeButton(AppInfo.getString("PermissionAnswerNO"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    }).setPositiveButton(AppInfo.getString("PermissionAnswerYES"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestPermission(permission, null, callback, false);
                        }
                    }).setCancelable(true)
                    .create()
                    .show();

            if (callback != null) {
                callback.onPermissionStatus(1000);
            }
            // Only the dialog has been shown at this point; a later result arrives through the
            // callback only if the user picks YES.
            return 1000;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            Integer requestCode = permissionCodes.get(permission);

            if (requestCode == null) {
                // For example, the first permission requested gets 101 and the next distinct
                // permission gets 102; asking for the first one again reuses 101.
                requestCode = nextRequestCode;
                nextRequestCode++;
                permissionCodes.put(permission, requestCode);
            }

            callbacks.put(requestCode, callback2);

            requestPermissions(new String[]{permission}, requestCode);

        }

        // Reached only on Android M or later, since earlier versions returned 1002 above.
        if(callback!=null)
            callback.onPermissionStatus(1004);

        return 1004;
    }

    /**
     * On any result other than granted, shows the settings dialog and then forwards the result to
     * the caller's callback.
     */
    private class InnerCallback implements Callback {

        Callback callback;
        Activity activity;

        public InnerCallback(Activity activity, Callback callback) {
            this.activity = activity;
            this.callback = callback;
        }

        @Override
        public void onPermissionStatus(int status) {
            if (callback != null) {
                callback.onPermissionStatus(status);
            }

        }

        @Override
        public void onPermissionResult(int result) {

            if (result != PackageManager.PERMISSION_GRANTED) {
                showPermissionSettingsDialog(activity);
            }

            if (callback != null) {
                callback.onPermissionResult(result);
            }
        }
    }

    /**
     * Finds each permission's callback through permissionCodes rather than the requestCode
     * argument; a permission with no recorded code maps to -1 and finds no callback. Each callback
     * is removed after delivery, so it fires once per request.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for(int y=0;y<permissions.length;y++){

            String permission = permissions[y];
            int result = grantResults[y];

            Integer code = permissionCodes.get(permission);

            int codeFinal = code!=null ? code : -1;

            Callback callback = callbacks.get(codeFinal);

                if (callback != null) {
                    callback.onPermissionResult(result);
                    callbacks.remove(codeFinal);
                }
        }



    }

    /**
     * Builds an intent for ACTION_APPLICATION_DETAILS_SETTINGS with a package: URI taken from
     * AppHolder's context. FLAG_ACTIVITY_NEW_TASK is added because Android requires it when an
     * activity is started from a context that is not an Activity.
     */
    public static void showPermissionSettingsDialog(Activity activity) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(AppInfo.getString("PermissionNotifyDesc"));
        builder.setPositiveButton(AppInfo.getString("PermissionAnswerYES"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent i = new Intent();
                i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                i.addCategory(Intent.CATEGORY_DEFAULT);
                i.setData(Uri.parse(StringUtils.newBuilder("package:").append(AppHolder.instance.context.getPackageName()).toString()));
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                AppHolder.instance.context.startActivity(i);
            }
        });
        builder.setNegativeButton(AppInfo.getString("PermissionAnswerNO"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setCancelable(true);
        builder.create().show();
    }

}
