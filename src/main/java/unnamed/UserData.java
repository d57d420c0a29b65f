package unnamed;

/**
 * The stored user of crash reports.
 */
public class UserData {
    public static final int MAX_LENGTH = 1024;

    public String userId;

    /** Trims the value and cuts it to MAX_LENGTH characters; null stays null. */
    public static String sanitize(String value) {
        if (value == null) {
            return null;
        }
        // Trims before cutting, so surrounding spaces don't use up the 1024 characters.
        String trimmed = value.trim();
        return trimmed.length() > MAX_LENGTH ? trimmed.substring(0, MAX_LENGTH) : trimmed;
    }
}
