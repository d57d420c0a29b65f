/*
 * Chooses between the local and remote copies of a dynamically loaded module by comparing their
 * version numbers. Selection 0 means both versions are 0, -1 picks the local copy and 1 picks the
 * remote copy.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class ModuleVersionSelector implements DynamiteModule.VersionPolicy {
  @Override
  public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String moduleId, DynamiteModule.VersionPolicy.IVersions versions) {
    DynamiteModule.VersionPolicy.SelectionResult result = new DynamiteModule.VersionPolicy.SelectionResult();
    result.localVersion = versions.getLocalVersion(context, moduleId);
    result.remoteVersion = versions.getRemoteVersion(context, moduleId, true);
    int selection = 0;
    int localVersion = result.localVersion;
    if (localVersion == 0 && result.remoteVersion == 0) {
      result.selection = 0;
      return result;
    }
    int remoteVersion = result.remoteVersion;
    // Ties go to the local copy. For example, local 5 with remote 5 gives -1, and local 0 with
    // remote 3 gives 1.
    if (localVersion >= remoteVersion) {
      selection = -1;
    } else {
      selection = 1;
    }
    result.selection = selection;
    return result;
  }
}
