package unnamed;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

/**
 * The app's texts in the selected language and its list of countries.
 *
 * Texts come from the assets, one file per language the settings offer: lang/en.properties,
 * lang/tr.properties (UTF-8, key=text). A key the file lacks is looked up in English, and a key
 * missing there too comes back as the key itself. The countries are the codes in
 * lang/countries.txt, one a line.
 */
public class AppInfo {
    /**
     * LANGUAGE_NAMES pairs with this by index, so both arrays keep the same order; the first entry
     * serves as the last resort.
     */
    public static final String[] SUPPORTED_LANGUAGES = {"en", "tr"};
    public static final String DEFAULT_LANGUAGE = "en";
    /** The names of SUPPORTED_LANGUAGES in themselves, as the settings' language list shows them. */
    public static final String[] LANGUAGE_NAMES = {"English", "T\u00fcrk\u00e7e"};

    private static AppInfo instance;

    /** The loaded texts of the selected language; empty until a language is set. */
    public HashMap<String, String> languages = new HashMap<>();
    public String languageCode = DEFAULT_LANGUAGE;
    /** Same as languageCode. */
    public String language = DEFAULT_LANGUAGE;

    private HashMap<String, String> fallback;
    private Countries countries;

    /** The country list; findCountry looks one up by its code. */
    public static class Countries extends ArrayList<Country> {
        public Country findCountry(String code) {
            if (code == null)
                return null;
            for (Country c : this) {
                // Case is ignored, so "TR" finds the country stored as "tr".
                if (c.code.equalsIgnoreCase(code))
                    return c;
            }
            return null;
        }
    }

    public static synchronized AppInfo getInstance() {
        if (instance == null)
            instance = new AppInfo();
        return instance;
    }

    private static Context context() {
        return AppHolder.instance.context;
    }

    public boolean isSupportedLanguage(String code) {
        for (String l : SUPPORTED_LANGUAGES) {
            if (l.equals(code))
                return true;
        }
        return false;
    }

    /**
     * Loads the texts of the given language (an unsupported one falls back to English) and
     * announces LANGUAGE_CHANGED when the language was already set before.
     */
    public void setLanguage(String code) {
        if (code != null)
            code = code.toLowerCase();
        // Null or an unlisted code, such as "de", ends up as English.
        if (!isSupportedLanguage(code))
            code = DEFAULT_LANGUAGE;
        // Taken before loading, so the first load at startup announces nothing.
        boolean hadLanguage = languages.size() > 0;
        String previous = languageCode;
        synchronized (this) {
            languages = load(code);
            languageCode = code;
            language = code;
        }
        // Stored on every call, and text() loads this language after a restart.
        AppSettings.getInstance().putString("defaultLanguage", code);
        if (hadLanguage && !code.equals(previous))
            RdyEventBus.getInstance().post(RdyEventBus.EventType.LANGUAGE_CHANGED, null);
    }

    /** A language the settings offer: its code and its name. */
    public static class Language {
        public final String code;
        public final String name;

        public Language(String code, String name) {
            this.code = code;
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /** The selected language (the settings show its name). */
    public Language getCurrentLanguage() {
        for (int i = 0; i < SUPPORTED_LANGUAGES.length; i++) {
            if (SUPPORTED_LANGUAGES[i].equals(languageCode))
                return new Language(languageCode, LANGUAGE_NAMES[i]);
        }
        // Reached only if languageCode is not listed; shows the English entry.
        return new Language(DEFAULT_LANGUAGE, LANGUAGE_NAMES[0]);
    }

    /** Drops the loaded texts (a later setLanguage loads them again). */
    public synchronized void clear() {
        languages = new HashMap<>();
    }

    /** Drops the cached country list, which is built again on the next lookup. */
    public synchronized void reset() {
        countries = null;
    }

    private static HashMap<String, String> load(String code) {
        HashMap<String, String> texts = new HashMap<>();
        Properties p = new Properties();
        try (InputStream in = context().getAssets().open("lang/" + code + ".properties")) {
            p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (Exception e) {
            // An unreadable file yields an empty map, and text() then calls setLanguage again on
            // each lookup.
            e.printStackTrace();
        }
        for (String key : p.stringPropertyNames())
            texts.put(key, p.getProperty(key));
        return texts;
    }

    /** The text of key in the selected language. */
    public String text(String key) {
        if (key == null)
            return null;
        // The first lookup loads the saved language, or the device's language when none was saved.
        if (languages.size() == 0) {
            String saved = AppSettings.getInstance().getString("defaultLanguage");
            setLanguage(saved != null ? saved : java.util.Locale.getDefault().getLanguage());
        }
        String value = languages.get(key);
        if (value == null && !DEFAULT_LANGUAGE.equals(languageCode)) {
            // The English texts load once, on the first missing key, and are kept across language
            // changes because they never differ.
            if (fallback == null)
                fallback = load(DEFAULT_LANGUAGE);
            value = fallback.get(key);
        }
        // A key missing everywhere comes back as itself: text("menu_x") gives "menu_x".
        return value != null ? value : key;
    }

    public static String getString(String key) {
        return getInstance().text(key);
    }

    public static String getText(String key) {
        return getInstance().text(key);
    }

    public static String localize(String key) {
        return getInstance().text(key);
    }

    public static String localized(String key) {
        return getInstance().text(key);
    }

    public static String getLocalizedString(String key) {
        return getInstance().text(key);
    }

    /** The selected language's code (sent to the server with the device data). */
    public String getValue() {
        return languageCode;
    }

    public static synchronized Countries getCountries() {
        AppInfo info = getInstance();
        if (info.countries == null) {
            Countries list = new Countries();
            try (BufferedReader r = new BufferedReader(new InputStreamReader(
                    context().getAssets().open("lang/countries.txt"), StandardCharsets.UTF_8))) {
                String line;
                while ((line = r.readLine()) != null) {
                    line = line.trim();
                    // Blank lines and lines starting with '#' are skipped; codes are stored in
                    // lower case.
                    if (line.length() > 0 && !line.startsWith("#"))
                        list.add(new Country(line.toLowerCase()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cached even when reading failed partway, so a partial or empty list stays until
            // reset().
            info.countries = list;
        }
        return info.countries;
    }

    public Country getCountry(String code) {
        return getCountries().findCountry(code);
    }

    public Country getCountryByCode(String code) {
        return getCountries().findCountry(code);
    }

    public Country getRegion(String code) {
        return getCountries().findCountry(code);
    }
}
