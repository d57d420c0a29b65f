package unnamed;

public final class FlagConfigProvider implements ValueSource
{
    public final FlagStorage preferences;

    public FlagConfigProvider(FlagStorage preferences) {
        this.preferences = preferences;
    }

    @Override
    public final Object get() {
        // An empty JSON object is the fallback when no flag configuration has been stored.
        return this.preferences.prefs.getString("flag_configuration", "{}");
    }
}
