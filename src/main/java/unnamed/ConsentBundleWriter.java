/*
 * Writes three consent values into a Bundle under fixed keys whenever fill is called. The
 * constructor's fourth argument is not kept.
 */
package unnamed;

import android.os.Bundle;

public final class ConsentBundleWriter implements BundleFiller {
    public final String consentString;
    public final String fcConsent;
    public final Bundle iabConsentInfo;

    public ConsentBundleWriter(String consentString, String fcConsent, Bundle iabConsentInfo, ConsentInfo bundle) {
        this.consentString = consentString;
        this.fcConsent = fcConsent;
        this.iabConsentInfo = iabConsentInfo;
    }

    @Override
    public final void fill(Object obj) {
        // fill only accepts a Bundle; any other object fails this cast with a ClassCastException.
        Bundle bundle = (Bundle) obj;
        bundle.putString("consent_string", this.consentString);
        bundle.putString("fc_consent", this.fcConsent);
        // Null values are still written, so each of the three keys is always present after fill.
        bundle.putBundle("iab_consent_info", this.iabConsentInfo);
    }
}
