package unnamed;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

/** Version policy that picks the remote module when it is at least as new as the local one. */
public final class ModuleSelector implements DynamiteModule.VersionPolicy {

  @Override
  public final DynamiteModule.VersionPolicy.SelectionResult selectModule(
      Context context, String moduleId, DynamiteModule.VersionPolicy.IVersions versionPolicy)
      {
    DynamiteModule.VersionPolicy.SelectionResult result = new DynamiteModule.VersionPolicy.SelectionResult();

    // Try to find the local module version
    result.localVersion = versionPolicy.getLocalVersion(context, moduleId);

    // Query the remote version; the flag is set only when there is no local version
    if (result.localVersion != 0){
        result.remoteVersion = versionPolicy.getRemoteVersion(context, moduleId, false);
    } else{
        result.remoteVersion = versionPolicy.getRemoteVersion(context, moduleId, true);
    }

    // 0 when neither exists, 1 when the remote one is at least as new, -1 otherwise
    if (result.localVersion == 0 && result.remoteVersion == 0) {
      result.selection = 0;
        } else{
            // Ties go to the remote module. Local 5 and remote 5 give 1. Local 6 and remote 5 give
            // -1. Local 4 and remote 0 give -1, which keeps the local module.
            if (result.remoteVersion >= result.localVersion) {
      result.selection = 1;
            }else {
      result.selection = -1;
            }
    }

    return result;
  }
}
