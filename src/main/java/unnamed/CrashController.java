package unnamed;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Crash report bookkeeping: the session files under a directory, the report storage, the data
 * collection decision and the worker that sends reports.
 */
public class CrashController {
    /** Session files end in ".cls". */
    public static final FilenameFilter SESSION_FILE_FILTER = (dir, name) -> name.endsWith(".cls");

    public final File directory;
    public CrashStorage storage;
    public DataCollectionStatus dataCollection;
    public Worker worker;
    public ReportStore reportStore;
    /**
     * Ends once; a second setResult on it throws.
     */
    public final CompletionSource<String> unsentReportsHandled = new CompletionSource<>();

    public CrashController(File directory) {
        this.directory = directory;
    }

    public File[] listFilesMatching(FilenameFilter filter) {
        File[] files = this.directory.listFiles(filter);
        // listFiles gives null when the directory is missing or unreadable; callers get an empty
        // array instead.
        return files == null ? new File[0] : files;
    }

    /** A report run: its controller and the task it waits on. */
    public static class ReportTask {
        public CrashController parent;
        public TaskResult task;
    }

    /** The report files of a storage. */
    public static class FileSource {
        public FileStore parent;
    }

    /** Report files: Java session files in the directory, native reports in its "native" folder. */
    public static class FileStore {
        public final File directory;

        public FileStore(File directory) {
            this.directory = directory;
        }

        public File[] listSessionFiles() {
            // May return null, as listFiles does for a missing directory.
            return this.directory.listFiles(SESSION_FILE_FILTER);
        }

        public File getNativeReportsDir() {
            return new File(this.directory, "native");
        }
    }

    /** Runs report work on its executor. */
    public static class Worker {
        public ExecutorService executor;
    }

    /** Stored report files not yet sent. */
    public static class ReportStore {
        public ReportFiles files;
    }

    /** The files of a report directory. */
    public static class ReportFiles {
        public final File directory;

        public ReportFiles(File directory) {
            this.directory = directory;
        }

        /** Deletes every file in the directory, recursing into folders. */
        public void deleteAll() {
            List<File> stack = new ArrayList<>();
            stack.add(this.directory);
            List<File> folders = new ArrayList<>();
            while (!stack.isEmpty()) {
                // Taking from the end makes the walk depth-first.
                File file = stack.remove(stack.size() - 1);
                // A null listing is treated as a file and deleted.
                File[] children = file.listFiles();
                if (children != null) {
                    folders.add(file);
                    for (File child : children) {
                        stack.add(child);
                    }
                } else {
                    file.delete();
                }
            }
            // Reverse order deletes deeper folders before their parents; index 0, the directory
            // itself, is kept. Example: root/a/b gives [root, a, b], deleting b then a.
            for (int i = folders.size() - 1; i > 0; i--) {
                folders.get(i).delete();
            }
        }
    }
}
