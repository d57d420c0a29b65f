package unnamed;

import java.util.ArrayList;
import java.util.Locale;

/** A country (region) of the catalogue: its two-letter code and, where it has them, sub-regions. */
public class Country {
    public final String code;
    /** The id the catalogue and the preferred-region list use: the code. */
    public final String id;
    public ArrayList<Country> children = null;
    /** 1 when the user opened it (liste_surumu.preferred). */
    public int preferred = 0;

    public Country(String code) {
        this.code = code;
        this.id = code;
    }

    public String getCode() {
        return code;
    }

    /** The country's name in the app's language. */
    public String getName() {
        String lang = AppInfo.getInstance().languageCode;
        // Uppercased with Locale.US so "tr" becomes "TR" under any default locale; no app language
        // falls back to English.
        return new Locale("", code.toUpperCase(Locale.US)).getDisplayCountry(new Locale(lang == null ? "en" : lang));
    }

    @Override
    public boolean equals(Object o) {
        // Equal by code alone, case-sensitive; children and preferred are ignored.
        return o instanceof Country && ((Country) o).code.equals(code);
    }

    @Override
    public int hashCode() {
        return code.hashCode();
    }

    @Override
    public String toString() {
        return code;
    }
}
