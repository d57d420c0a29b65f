package unnamed;

import java.io.File;

/** A value kept in one file, in a given format version, through a serializer. */
public final class FileStore<T> {
    public final File file;
    public final String name;
    public final int version;
    public final ReportSerializer serializer;

    public FileStore(File file, String name, int version, ReportSerializer serializer) {
        // All four fields are stored as passed; the constructor checks none of them.
        this.file = file;
        this.name = name;
        this.version = version;
        this.serializer = serializer;
    }
}
