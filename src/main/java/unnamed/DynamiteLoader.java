package unnamed;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class DynamiteLoader implements DynamiteModule.VersionPolicy {
  @Override
  public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String moduleName, DynamiteModule.VersionPolicy.IVersions versionLoader) {
    DynamiteModule.VersionPolicy.SelectionResult container = new DynamiteModule.VersionPolicy.SelectionResult();
    // check the remote module first
    container.remoteVersion = versionLoader.getRemoteVersion(context, moduleName, true);
    if (container.remoteVersion != 0) {
        container.selection = 1; // use the remote module
    } else {
        // ask for the local module
        container.localVersion = versionLoader.getLocalVersion(context, moduleName);
        // When both versions are 0, the selection is left at its default value.
        if(container.localVersion !=0) {
            container.selection = -1; // use the local module
        }
    }
    return container;
  }
}
