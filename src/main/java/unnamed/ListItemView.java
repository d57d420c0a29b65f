package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

/** Base of the rows of the app's plain lists (the center's "playing around" list). */
public class ListItemView extends LinearLayout {
    /**
     * There is only the Context constructor, so this view cannot be inflated from XML.
     */
    public ListItemView(Context context) {
        super(context);
    }
}
