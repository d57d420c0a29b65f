/*
 * Writes three boolean flags into an Android Bundle passed as a plain Object; c_pcbg and c_phbg
 * are always false, and only ar_lr comes from the constructor.
 */
package unnamed;

import android.os.Bundle;

public final class BundleWriter implements BundleFiller {

    public final boolean pcbg;
    public final boolean phbg;
    public final boolean arLr;

    public BundleWriter(boolean arLr) {
        this.pcbg = false;
        this.phbg = false;
        this.arLr = arLr;
    }

    @Override
    public final void fill(Object bundle) {
        Bundle bundle2 = (Bundle) bundle;
        bundle2.putBoolean("c_pcbg", this.pcbg);
        bundle2.putBoolean("c_phbg", this.phbg);
        bundle2.putBoolean("ar_lr", this.arLr);
    }
}
