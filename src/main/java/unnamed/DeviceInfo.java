/*
 * The first non-empty code of the SIM and network lookups is used. Any exception from the
 * telephony lookup is printed, and the locale's country is used instead.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

/** The device's country for the registration (RegisterRadyoTask): SIM, then network, then locale. */
public class DeviceInfo {
    public static String getCountryCode() {
        String code = null;
        try {
            TelephonyManager tm = (TelephonyManager) AppHolder.getContextHolder().getContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            code = tm.getSimCountryIso();
            if (code == null || code.length() < 1)
                code = tm.getNetworkCountryIso();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (code == null || code.length() < 1)
            code = Locale.getDefault().getCountry();
        // Locale.ROOT keeps the lowercasing independent of the device's language.
        return code.toLowerCase(Locale.ROOT);
    }
}
