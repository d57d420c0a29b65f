package unnamed;

/** Build flags: this build is not a debug build. */
public final class BuildConfig {
    public static final Boolean DEBUG = Boolean.FALSE;

    private BuildConfig() {
    }
}
