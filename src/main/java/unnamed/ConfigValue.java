/*
 * Base for typed configuration values, each with an integer key, a name and a default. Every
 * constructed value adds itself to the shared registry's list of all values, and the static
 * factories choose a concrete subclass for each type. Reads go through get, which asks the shared
 * flag store. Subclasses parse a value from JSON, a Bundle or SharedPreferences and write it back
 * to preferences.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONObject;

public abstract class ConfigValue<T> {
    public final T defaultValue;

    public final String name;
    public final int key;

    /**
     * The default is cast to T without a check, so a mismatched type only fails where the value is
     * used.
     */
    public ConfigValue(int key, String name, Object defaultValue, BooleanFlag marker) {
        this.key = key;
        this.name = name;
        this.defaultValue = (T) defaultValue;
        // register this value in the shared list of values
        ClientSingletons.instance.registry.allValues.add(this);
    }

    public static ConfigValue<Boolean> ofBoolean(int key, String name, Boolean defaultValue) {
        return new BooleanFlag(key, name, defaultValue);
    }

    public static ConfigValue ofFloat(String name, float defaultValue) {
        return new FloatConfigValue(name, defaultValue);
    }

    public static ConfigValue ofLong(String name, long defaultValue) {
        return new LongFlag(name, defaultValue);
    }

    public static ConfigValue ofInt(String name, int defaultValue) {
        return new IntConfigValue(name, defaultValue);
    }

    public static ConfigValue ofString(String name, String defaultValue) {
        // String values made through this factory always get key 1.
        return new StringConfigValue(1, name, defaultValue);
    }

    public static ConfigValue<String> ofRegisteredString(int key, String name) {
        // Built with a null default and also added to the registry's string list, on top of the
        // list of all values.
        ConfigValue configValue = ofString(name, null);
        ClientSingletons.instance.registry.stringValues.add(configValue);
        return configValue;
    }

    public static ConfigValue<Boolean> ofBoolean(String name, boolean defaultValue) {
        // Boxes the primitive and uses key 1.
        return ofBoolean(1, name, Boolean.valueOf(defaultValue));
    }

    public static ConfigValue<Double> ofDouble(int key, String name, double defaultValue) {
        return new DoubleConfigValue(key, name, defaultValue);
    }

    /** The current value from the shared flag store. */
    public final T get() {
        // Needs ClientSingletons.instance to be set up before the first read; otherwise this
        // throws NullPointerException.
        return ClientSingletons.instance.flags.getValue(this);
    }

    public abstract T readJson(JSONObject jsonobject);

    public abstract T readBundle(Bundle bundle);

    public abstract T readPref(SharedPreferences sharedpreferences);

    public abstract void writePref(SharedPreferences.Editor editor, T value);
}
