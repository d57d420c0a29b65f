/*
 * Declares a binder interface type that adds nothing to IInterface.
 */
package unnamed;

import android.os.IInterface;

public interface BillingBinderInterface extends IInterface {}
