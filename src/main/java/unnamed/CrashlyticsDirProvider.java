package unnamed;

import android.content.Context;

import java.io.File;

/** Provides access to the ".com.google.firebase.crashlytics" directory in the Context#getFilesDir dir. */
public class CrashlyticsDirProvider {

    public final Context context;

    public CrashlyticsDirProvider(Context context) {
        this.context = context;
    }

    // Returns null when the directory does not exist and cannot be created.
    public File getCrashlyticsDirectory() {
        final File file = new File(context.getFilesDir(), ".com.google.firebase.crashlytics");
        // A directory made by another caller between the two checks makes mkdirs return false, so
        // this call can return null.
        if (file.exists() || file.mkdirs()) {
            return file;
        }
        return null;
    }
}
