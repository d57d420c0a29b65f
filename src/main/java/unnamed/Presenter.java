package unnamed;

import android.view.View;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Presents a list of items in a view; view.container is the view's root, which ShowHideTask
 * hides.
 */
public class Presenter {

    public ViewHolder view;

    public final List<Item> items = new ArrayList<Item>();

    /** Runs action on every item, in list order. */
    public void forEachItem(Consumer<? super Item> action) {
        // The action must not add or remove items, because the ArrayList iterator throws on a
        // change made during the loop.
        for (Item item : items) {
            action.accept(item);
        }
    }

    public static class ViewHolder {
        public View container;
    }
}
