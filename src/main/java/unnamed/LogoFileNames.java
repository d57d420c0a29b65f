package unnamed;

import java.util.Locale;

/** Cached logo file names of the countries, shown by the smallest widget when a station has no logo. */
public class LogoFileNames {

    /** The logocache file name of a country's logo: its lower-case code with ".png". */
    public static String get(String country) {
        // Null or empty gives null rather than a bare ".png".
        if (country == null || country.length() == 0)
            return null;
        // Lower-cased in the US locale so the name is the same on every device; " TR " gives
        // "tr.png".
        return country.trim().toLowerCase(Locale.US) + ".png";
    }
}
