package unnamed;

import java.io.File;
import java.util.Map;

/**
 * A stored crash report, Java or native. The two kinds name some parts differently, so each pair
 * below defaults to its other name and every report overrides one of each pair.
 */
public interface CrashReport {
    enum ReportType {
        JAVA,
        NATIVE
    }

    String getFileName();

    ReportType getReportType();

    void remove();

    /**
     * Each pair's defaults call each other, so a report overriding neither one recurses until
     * StackOverflowError.
     */
    default Map<String, String> getCustomKeys() {
        return getMetadata();
    }

    default Map<String, String> getMetadata() {
        return getCustomKeys();
    }

    default File[] getFiles() {
        return listFiles();
    }

    default File[] listFiles() {
        return getFiles();
    }

    default File getFile() {
        return getMinidumpFile();
    }

    default File getMinidumpFile() {
        return getFile();
    }

    default String getIdentifier() {
        return getUserId();
    }

    default String getUserId() {
        return getIdentifier();
    }
}
