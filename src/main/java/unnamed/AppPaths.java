package unnamed;

import java.io.File;

/**
 * The directories the crash reporter writes to.
 */
public class AppPaths {
    /** Gives the directory of the user log files. */
    public interface LogDirectoryProvider extends UserLogFile.DirectoryProvider {
        /**
         * The directory the user log files are written to.
         */
        File getLogDirectory();
    }
}
