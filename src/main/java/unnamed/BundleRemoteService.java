/*
 * Declares a Binder interface whose calls each take an API version first and a package name
 * second. Every call returns a result Bundle except getResultCode, which returns an int.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

public interface BundleRemoteService extends IInterface {

    int getResultCode(int apiVersion, String nshPkgName, String nshPurpose);

    Bundle requestTokenBundle(int apiVersion, String nshPkgName, String nshPurpose, String nshAddress, String cfValue);

    Bundle requestTokenBundleExtras(int apiVersion, String nshPkg, String idx, String data, Bundle bnd);

    Bundle requestBundleDetailed(int apiVersion, String nshPkg, String idx, String data, String nshPurpose, Bundle bnd);

    Bundle requestBundleWithParams(int apiVersion, String nshPkg, String nshPurpose, Bundle bnd);

    /**
     * The only call that takes a list, of item IDs, together with the purpose, address and cfValue
     * strings.
     */
    Bundle requestItemDetails(int apiVersion, String nshPkgName, List<String> itemIds, String nshPurpose, String nshAddress, String cfValue);

    Bundle requestActionBundle(int apiVersion, String nshPkgName, String nshPurpose, Bundle bnd);

    Bundle requestActionBundleExtras(int apiVersion, String nshPkgName, String nshPurpose, Bundle bnd, Bundle bnd2);

}
