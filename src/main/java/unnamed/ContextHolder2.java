/*
 * Holds a Context together with a mutable label and an enabled flag that starts false.
 */
package unnamed;

import android.content.Context;

public class ContextHolder2 {

    public String label;
    public final Context context;
    public boolean enabled = false;

    public ContextHolder2(Context context) {
        this.context = context;
    }
}
