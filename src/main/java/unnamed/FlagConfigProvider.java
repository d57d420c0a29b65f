/*
 * Returns the stored flag configuration string from the "flag_configuration" preference, or "{}"
 * when none is stored.
 */
package unnamed;

import javax.inject.Provider;

public final class FlagConfigProvider implements Provider
{
    public final FlagStore preferences;

    public FlagConfigProvider(FlagStore preferences) {
        this.preferences = preferences;
    }

    @Override
    public final Object get() {
        return this.preferences.preferences.getString("flag_configuration", "{}");
    }
}
