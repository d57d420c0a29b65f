/*
 * Chooses between the local and remote copies of a dynamite module. A tie goes to remote, and when
 * both versions are 0 neither is chosen.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class DynamiteVersionSelector2 implements DynamiteModule.VersionPolicy {
    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String str, DynamiteModule.VersionPolicy.IVersions versions) {
        DynamiteModule.VersionPolicy.SelectionResult result = new DynamiteModule.VersionPolicy.SelectionResult();
        int localVersion = versions.getLocalVersion(context, str);
        result.localVersion = localVersion;
        int remoteVersion = versions.getRemoteVersion(context, str, true);
        result.remoteVersion = remoteVersion;
        // Example: local 5 with remote 3 gives -1 (local); local 3 with remote 3 gives 1 (remote);
        // 0 and 0 gives 0.
        if (localVersion != 0 || remoteVersion != 0) {
            int i = result.remoteVersion;
            if (i >= localVersion) {
                result.selection = 1;
            } else if (i < localVersion) {
                result.selection = -1;
            }
        } else {
            result.selection = 0;
        }
        return result;
    }
}
