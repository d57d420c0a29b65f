/*
 * An immutable value holder for a calendar event that an ad proposes; each field is set once in
 * the constructor.
 */
package unnamed;

import android.content.Context;

/** A calendar event an ad offers to create; times below 0 mean unset. */
public final class CalendarEventData {
    public final Context context;
    public final String title;
    public final String location;
    public final String description;
    public final long beginTime;
    public final long endTime;

    /**
     * Nothing is checked, so a null title or an endTime before beginTime is stored as given.
     */
    public CalendarEventData(Context context, String title, String location, String description, long beginTime, long endTime) {
        this.context = context;
        this.title = title;
        this.location = location;
        this.description = description;
        this.beginTime = beginTime;
        this.endTime = endTime;
    }
}
