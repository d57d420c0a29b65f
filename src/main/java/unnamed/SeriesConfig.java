/*
 * Describes one chart series: a title, entries, three colours and a width and height. The
 * constructor copies the given entries into two parallel lists: entries is typed SeriesEntry, and
 * entryList is typed ChartEntry and returned by getEntryList.
 */
package unnamed;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public final class SeriesConfig extends SeriesBase {

    /**
     * (12, 174, 206) is the default for colorTwo, through DEFAULT_COLOR; the gray is the default
     * for colorOne.
     */
    public static final int DEFAULT_BLUE = Color.rgb(12, 174, 206);
    public static final int DEFAULT_GRAY = Color.rgb(204, 204, 204);
    public static final int DEFAULT_COLOR = SeriesConfig.DEFAULT_BLUE;

    public final List<SeriesEntry> entries = new ArrayList<SeriesEntry>();

    public final int colorOne;
    public final int colorTwo;
    public final int colorThree;
    public final String title;
    public final int widthValue;
    public final int heightValue;

    public SeriesConfig(String title, List<SeriesEntry> entries, Integer colorOne, Integer colorTwo, Integer colorThree, int widthValue, int heightValue, boolean showIcons) {
        this.title = title;

        // Copying means later changes to the caller's list do not affect this series. A null list
        // throws NullPointerException. entryList is already set here because field initializers
        // run before the constructor body.
        for (int i = 0; i < entries.size(); i++) {
            SeriesEntry e = entries.get(i);
            this.entries.add(e);
            this.entryList.add(e);
        }

        this.colorOne = (colorOne != null) ? colorOne : DEFAULT_GRAY;
        this.colorTwo = (colorTwo != null) ? colorTwo : DEFAULT_COLOR;
        // A null colorThree becomes the literal 12, not one of the Color constants above.
        this.colorThree = (colorThree != null) ? colorThree : 12;
        this.widthValue = widthValue;
        this.heightValue = heightValue;
    }

    public final List<ChartEntry> entryList = new ArrayList<ChartEntry>();

    @Override
    public List<ChartEntry> getEntryList() {
        return entryList;
    }

    @Override
    public String getTitle() {
        return title;
    }
}
