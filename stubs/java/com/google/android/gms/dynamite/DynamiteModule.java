// Stand-in for com.google.android.gms.dynamite.DynamiteModule (play-services-basement): only the
// version-policy types that the project's policies implement.
package com.google.android.gms.dynamite;

import android.content.Context;

public final class DynamiteModule {
    private DynamiteModule() {}

    public interface VersionPolicy {
        SelectionResult selectModule(Context context, String moduleId, IVersions versions);

        interface IVersions {
            int getLocalVersion(Context context, String moduleId);

            int getRemoteVersion(Context context, String moduleId, boolean forceStaging);
        }

        class SelectionResult {
            public int localVersion = 0;
            public int remoteVersion = 0;
            // -1 local, 0 none, 1 remote
            public int selection = 0;
        }
    }
}
