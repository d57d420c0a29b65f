/*
 * Accepts a file name only when it has at least 35 characters and its first 35 appear in the given
 * prefix set; the directory is not consulted.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Set;

public class CacheKeyFilenameFilter implements FilenameFilter
{
    public final Set validPrefixes;

    public CacheKeyFilenameFilter(AppPaths appPathProvider, Set prefixes)
    {
        this.validPrefixes = prefixes;
    }

    public boolean accept(File d, String name)
    {
        if (name.length() >= 35) {
            String prefix = name.substring(0, 35);
            return validPrefixes.contains(prefix);
        }
        return false;
    }
}
