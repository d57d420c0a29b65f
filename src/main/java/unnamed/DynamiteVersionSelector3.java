/*
 * Dynamite version policy that consults only the remote module version, never the local one.
 * Selection becomes 1 when the remote version is nonzero, otherwise 0; for example, remote version
 * 5 gives selection 1 with remoteVersion 5.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class DynamiteVersionSelector3 implements DynamiteModule.VersionPolicy {
    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String str, DynamiteModule.VersionPolicy.IVersions versions) {
        DynamiteModule.VersionPolicy.SelectionResult result = new DynamiteModule.VersionPolicy.SelectionResult();
        result.remoteVersion = versions.getRemoteVersion(context, str, false);
        if (result.remoteVersion != 0) {
            result.selection = 1;
        } else {
            result.selection = 0;
        }
        return result;
    }
}
