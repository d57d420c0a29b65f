/*
 * Finds the current process's name by reading the first line of /proc/<pid>/cmdline, and caches
 * it. The pid and the name are kept in static fields, so once a name is found later calls return
 * it without reading the file again. A failed read leaves the name null, so the next call tries
 * again. The file is opened with StrictMode disk reads allowed for the calling thread.
 */
package unnamed;

import android.os.StrictMode;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import javax.annotation.Nullable;

public class ProcessNameHelper {
    public static String processName;
    public static int processId;

    @Nullable
    public static String getProcessName() {
        if (processName == null) {
            // Zero means not yet set, so the pid is fetched once and then reused.
            if (processId == 0) {
                processId = android.os.Process.myPid();
            }

            processName = getProcessName(processId);
        }

        return processName;
    }

    @Nullable
    private static String getProcessName(final int pid) {
        // A pid that is not positive returns null without touching the file system.
        if (pid > 0) {
            BufferedReader reader = null;

            String name = null;
            try {
                // For example, pid 1234 gives "/proc/1234/cmdline". trim also strips the trailing
                // NUL bytes, because it removes every character at or below a space.
                reader = openProcFile(new StringBuilder(25).append("/proc/").append(pid).append("/cmdline").toString());
                name = reader.readLine().trim();
            } catch (IOException e) {
                name = null;
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                    }
                }

            }

            return name;
        } else {
            return null;
        }
    }

    public static BufferedReader openProcFile(String name) throws FileNotFoundException {
        // allowThreadDiskReads returns the previous policy; finally restores it whether or not
        // FileReader throws.
        StrictMode.ThreadPolicy savedPolicy = StrictMode.allowThreadDiskReads();
        try {
            return new BufferedReader(new FileReader(name));
        } finally {
            StrictMode.setThreadPolicy(savedPolicy);
        }
    }
}
