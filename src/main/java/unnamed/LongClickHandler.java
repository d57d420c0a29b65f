/*
 * A long-click listener that also accepts per-item clicks, given the item's view and its data
 * object.
 */
package unnamed;

import android.view.View;

public interface LongClickHandler extends View.OnLongClickListener
{
    public void onItemClick(View itemView, Object item);
}
