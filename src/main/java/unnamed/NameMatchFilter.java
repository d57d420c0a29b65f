/*
 * Filename filter that accepts an entry when FileNames.matches reports that the stored pattern
 * matches its name. The directory argument is ignored.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public final class NameMatchFilter implements FilenameFilter {
  public final String pattern;

  public NameMatchFilter(String str) {
    this.pattern = str;
  }

  @Override // java.io.FilenameFilter
  public boolean accept(File file, String str) {
    return FileNames.matches(this.pattern, str);
  }
}
