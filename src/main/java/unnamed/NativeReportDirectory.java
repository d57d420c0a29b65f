/*
 * Crash report backed by a directory. The file name is the directory's name and the files are its
 * entries. Metadata, minidump and user id are always null. remove deletes each entry and then the
 * directory itself.
 */
package unnamed;

import java.io.File;
import java.util.Map;

/**
 * A native crash report kept as a directory of files.
 */
public class NativeReportDirectory implements CrashReport {
  public final File directory;

  public NativeReportDirectory(File directory) {
    this.directory = directory;
  }

  @Override
  public Map<String, String> getMetadata() {
    return null;
  }

  @Override
  public File[] listFiles() {
    return directory.listFiles();
  }

  @Override
  public File getMinidumpFile() {
    return null;
  }

  @Override
  public String getFileName() {
    return directory.getName();
  }

  @Override
  public String getUserId() {
    return null;
  }

  @Override
  public ReportType getReportType() {
    return CrashReport.ReportType.NATIVE;
  }

  @Override
  public void remove() {
    // Entries are deleted first because File.delete removes a directory only when it is empty.
    for (File file : listFiles()) {
      file.getPath();
      file.delete();
    }
    StringBuilder appendPath =
        StringUtils.newBuilder("Removing native report directory at ").append(directory);
    appendPath.toString();
    directory.delete();
  }
}
