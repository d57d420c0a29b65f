/*
 * Keeps the given helper fixed, while label and context stay mutable and begin as null.
 */
package unnamed;

import android.content.Context;

public final class ContextHolder {
    public final ContextHelper helper;
    public String label;
    public Context context;

    public ContextHolder(ContextHelper helper, HelperMarker nothing) {
        this.helper = helper;
    }
}
