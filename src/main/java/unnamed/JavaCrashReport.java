/*
 * Describes one crash report backed by a single file: its files array, name, identifier and
 * deletion all come from that file. Custom key-value pairs are copied into a new map at
 * construction and handed out through a read-only view.
 */
package unnamed;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class JavaCrashReport implements CrashReport {

    public final File[] files;
    public final Map<String, String> customKeys;

    public final File file;

    public JavaCrashReport(File file, Map<String, String> customKeys) {
        this.file = file;
        this.files = new File[]{this.file};
        this.customKeys = new HashMap<>(customKeys);
    }

    @Override
    public Map<String, String> getCustomKeys() {
        return Collections.unmodifiableMap(customKeys);
    }

    @Override
    public File[] getFiles() {
        return files;
    }

    @Override
    public String getFileName() {
        return file.getName();
    }

    @Override
    public String getIdentifier() {
        final String fileName = getFileName();

        // The identifier is the name before the last dot, e.g. "abc.d.log" gives "abc.d".
        int index = fileName.lastIndexOf('.');
        return fileName.substring(0, index);
    }

    @Override
    public File getFile() {
        return file;
    }

    @Override
    public ReportType getReportType() {
        return ReportType.JAVA;
    }

    @Override
    public void remove() {
        file.getPath();
        file.delete();
    }
}
