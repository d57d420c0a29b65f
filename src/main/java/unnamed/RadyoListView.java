package unnamed;

import android.content.Context;
import android.widget.ListView;

/** The list of the center section (RadyoCenterFragment). */
public class RadyoListView extends ListView {
    /**
     * Built in code only; this view takes no XML attributes.
     */
    public RadyoListView(Context context) {
        super(context);
    }
}
