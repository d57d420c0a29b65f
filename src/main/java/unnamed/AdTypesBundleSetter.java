/*
 * Puts the held ad type list into a Bundle under the "ad_types" key as one BundleFiller step.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;

public final class AdTypesBundleSetter implements BundleFiller {

    public final ArrayList adTypes;

    public AdTypesBundleSetter(ArrayList adTypes) {
        this.adTypes = adTypes;
    }

    @Override
    public final void fill(Object obj) {
        ((Bundle) obj).putStringArrayList("ad_types", this.adTypes);
    }
}
