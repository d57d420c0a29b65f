// Stand-in for com.google.android.gms.common.GoogleApiAvailability (play-services-base).
package unnamed;

public final class ApiAvailability {
    /**
     * The one shared object; the class holds no state.
     */
    public static final ApiAvailability instance = new ApiAvailability();
}
