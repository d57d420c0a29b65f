/*
 * Checks whether a uid owns a given package and whether that package's installed signature passes
 * SignatureVerifier. isGoogleUid first requires the uid to own the constant package name. It then
 * reads that package's info and accepts a release signature, or a debug one when debug
 * certificates are honored.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public final class UidVerifier {
    public static boolean isGoogleUid(Context context, int i) {
        if (!isPackageForUid(context, i, "com.google.android.gms")) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo("com.google.android.gms", 64);
        } catch (PackageManager.NameNotFoundException e) {
            Log.isLoggable("UidVerifier", 3);
            return false;
        }
        SignatureVerifier verifier = SignatureVerifier.getInstance(context);
        // && binds tighter than ||, so a debug-signed package counts only when
        // honorsDebugCertificates also returns true.
        return packageInfo != null
                && (SignatureVerifier.isSignedByGoogle(packageInfo, false)
                        || SignatureVerifier.isSignedByGoogle(packageInfo, true)
                                && PlayServicesUtil.honorsDebugCertificates(verifier.context));
    }

    public static boolean isPackageForUid(Context context, int uid, String packageName) {
        PackageWrapper wrapper = PackageWrappers.get(context);
        // Before KitKat, the name is matched against each package listed for the uid; a null name
        // or list gives false.
        if (!PlatformVersion.isAtLeastKitKat()) {
            String[] packagesForUid = wrapper.context.getPackageManager().getPackagesForUid(uid);
            if (packageName != null && packagesForUid != null) {
                for (int i = 0; i < packagesForUid.length; i++) {
                    if (packageName.equals(packagesForUid[i])) {
                        return true;
                    }
                }
            }
            return false;
        }
        try {
            ((AppOpsManager) wrapper.context.getSystemService("appops")).checkPackage(uid, packageName);
            return true;
        } catch (SecurityException e) {
            return false;
        }
    }
}
