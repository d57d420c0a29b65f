/*
 * Chooses between the local and the remote copy of a dynamite module by comparing their version
 * numbers. The result records both versions and a selection code.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class DynamiteVersionSelector implements DynamiteModule.VersionPolicy
{
	@Override
	public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String library, DynamiteModule.VersionPolicy.IVersions dml)
	{
		DynamiteModule.VersionPolicy.SelectionResult result = new DynamiteModule.VersionPolicy.SelectionResult();
		result.localVersion = dml.getLocalVersion(context, library);
		// The last argument to getRemoteVersion is true only when no local copy exists.
		if (result.localVersion != 0)
			result.remoteVersion = dml.getRemoteVersion(context, library, false);
		else
			result.remoteVersion = dml.getRemoteVersion(context, library, true);

		// Selection codes follow DynamiteModule: 0 when neither copy exists, -1 for local, 1 for
		// remote. A tie goes to local, so local 5 against remote 5 gives -1, and local 3 against
		// remote 7 gives 1.
		if (result.localVersion == 0 && result.remoteVersion == 0)
		{
			result.selection = 0;
		}
		else if (result.localVersion >= result.remoteVersion)
		{
			result.selection = -1;
		}
		else
		{
			result.selection = 1;
		}
		return result;
	}

}
