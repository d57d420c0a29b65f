/*
 * Writes an "avo" entry into the Bundle passed to fill, chosen from config.b: 1 gives "p" and 2
 * gives "l", while a null config or any other value adds nothing.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.internal.ads.zzvo;

public final class AvoBundleWriter implements BundleFiller {
  public final zzvo config;

  public AvoBundleWriter(zzvo config) {
    this.config = config;
  }

  @Override
  public final void fill(Object context) {
    Bundle bundle = (Bundle) context;
    zzvo config = this.config;
    if (config != null) {
      int value = config.b;
      if (value == 1) {
        bundle.putString("avo", "p");
      } else if (value == 2) {
        bundle.putString("avo", "l");
      }
    }
  }
}
