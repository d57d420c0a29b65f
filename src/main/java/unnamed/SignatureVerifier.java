package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import java.util.Arrays;

/**
 * Checks a package's signing certificate against Google's release or debug certificates. This
 * build bundles none of those certificates, so no package passes.
 */
public final class SignatureVerifier {
    /**
     * Both tables are empty, so the loop in isSignedByGoogle never matches and it always returns
     * false.
     */
    private static final byte[][] RELEASE_CERTIFICATES = {};
    private static final byte[][] DEBUG_CERTIFICATES = {};

    private static SignatureVerifier instance;

    public final Context context;

    private SignatureVerifier(Context context) {
        // Keeps the application context when there is one, so the singleton does not hold on to an
        // activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Only the first caller's context is kept; contexts passed on later calls are ignored.
     */
    public static synchronized SignatureVerifier getInstance(Context context) {
        if (instance == null) {
            instance = new SignatureVerifier(context);
        }
        return instance;
    }

    /** True when the package has exactly one signature and it is a known certificate of the kind asked for. */
    public static boolean isSignedByGoogle(PackageInfo packageInfo, boolean debug) {
        // Exactly one signature is required; a package with none or with several fails.
        if (packageInfo == null || packageInfo.signatures == null || packageInfo.signatures.length != 1) {
            return false;
        }
        Signature signature = packageInfo.signatures[0];
        byte[] bytes = signature.toByteArray();
        for (byte[] known : debug ? DEBUG_CERTIFICATES : RELEASE_CERTIFICATES) {
            // Compares the whole encoded certificate byte for byte.
            if (Arrays.equals(known, bytes)) {
                return true;
            }
        }
        return false;
    }
}
