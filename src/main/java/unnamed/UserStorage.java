/*
 * Builds per-user file paths inside one directory and parses a user record from JSON. Each path
 * joins the user id, a fixed kind and the ".meta" suffix through StringUtils.concatAll. fromJson
 * reads only the userId field.
 */
package unnamed;

import java.io.File;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Resolves the files of a stored user and parses stored user data.
 */
public class UserStorage {
    public final File directory;

    public UserStorage(File directory) {
        this.directory = directory;
    }

    public static UserData fromJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            UserData p = new UserData();
            
            // isNull is true for both an absent key and JSON null, so either case passes null to
            // sanitize instead of a string.
            p.userId = UserData.sanitize(
                    !object.isNull("userId") ? object.optString("userId", null) : null
            );
           
            return p;
        } catch (JSONException e) {
            // Malformed JSON is rethrown as is, without wrapping, even though JSONException is
            // checked.
            throw UserStorage.<RuntimeException>rethrow(e);
        }
    }

    public File userFile(String userId) {
        return new File(directory, StringUtils.concatAll(userId, "user", ".meta"));
    }

    public File keysFile(String userId) {
        return new File(directory, StringUtils.concatAll(userId, "keys", ".meta"));
    }

    // throws the given exception unchanged, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    
    public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");
}
