/*
 * Maps the ad type string held by a ConfigHolder3 to an AdInitiater.Kind on each get, as a
 * Provider2. The string first becomes an int code and the code then picks the kind; any
 * unrecognized string ends as AD_INITIATER_UNSPECIFIED.
 */
package unnamed;

public final class AdTypeMapper implements Provider2 {
    public final ConfigHolder3 source;

    public AdTypeMapper(ConfigHolder3 adConfigBuilderModule) {
        this.source = adConfigBuilderModule;
    }

    @Override
    public final Object get() {
        AdInitiater.Kind kind;
        String adType = this.source.value;
        int i;
        // A String switch throws NullPointerException if value is null; for example "NATIVE" gives
        // code 2, which the next switch maps to AD_LOADER.
        switch (adType) {
            case "NATIVE":
                i = 2;
                break;
            case "INTERSTITIAL":
                i = 1;
                break;
            case "REWARDED":
                i = 3;
                break;
            case "BANNER":
                i = 0;
                break;
            default:
                i = -1;
                break;
        }
        switch (i) {
            case 0:
                kind = AdInitiater.Kind.BANNER;
                break;
            case 1:
                kind = AdInitiater.Kind.INTERSTITIAL;
                break;
            case 2:
                kind = AdInitiater.Kind.AD_LOADER;
                break;
            case 3:
                kind = AdInitiater.Kind.REWARD_BASED_VIDEO_AD;
                break;
            default:
                kind = AdInitiater.Kind.AD_INITIATER_UNSPECIFIED;
                break;
        }
        // Every branch above assigns kind, so this check passes for any input string.
        Preconditions2.checkNotNull(kind, "Cannot return null from a non-@Nullable @Provides method");
        return kind;
    }

}
