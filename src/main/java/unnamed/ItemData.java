/*
 * Holds one playing item's metadata (two song lines, title, station owner, artwork, and timing and
 * ordering numbers) and derives display strings from it. reset sets the numeric fields to -1 to
 * mean unset, and getDurationText checks for that. copy builds a fresh instance with its own
 * bitmap copy.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class ItemData {
    
    public static final String TAG = DeviceUtils.getClassTag(ItemData.class);

    public String category;
    public String group;
    public String subtitle;
    public String sourceUrl;
    public String description;
    public String line1;
    public String line2;
    public String title;
    public Bitmap image;
    
    /**
     * reset and copy leave this list untouched, so a copy starts with it null.
     */
    public ArrayList<ItemEntry> entries;
    
    public String url;
    public double rating;
    public int sortOrder;
    public double durationTotal;
    public double elapsedTime;
    public double progress;
    public Station owner;
    /** When the last listen report was sent (seconds). */
    public double lastTellTime;

    public ItemData() {
        reset();
    }

    /**
     * A recycled bitmap is reported as null, the same as no image.
     */
    public Bitmap getBitmap() {
        if(image==null || image.isRecycled())
            return null;
        return image;
    }
    /** The stream's artist and song as one line while it names both; null otherwise. */
    public String getArtistTitle() {
        return line1 != null && line2 != null && line1.length() > 0 && line2.length() > 0 ? line1 + " - " + line2 : null;
    }

    /** The line under the song: the station's name; without both song lines, what the stream names, or "". */
    public String getSubtitle() {
        // When both song lines exist, the owner's station name is used, or "" without an owner.
        // Otherwise the display text is used, which may hold just one line.
        return getArtistTitle() == null ? getDisplayText().toString() : owner != null ? owner.name : "";
    }

    /** Replaces the song lines (artist, song) with the given text; null clears them. */
    public void setMetadata(String text) {
        line1 = text;
        line2 = text;
    }

    public Station getOwner() {
        return owner;
    }

    public String getTitle() { return title; }

    public void setBitmap(Bitmap value) {
        image = value;
    }
    public void setOwner(Station s) {
        owner = s;
    }

    /**
     * In every case the net effect is that title ends up equal to the argument; a null argument
     * clears an existing title.
     */
    public void setTitle (String title) {
        if (this.title==null && title!=null) {
            this.title = title;
        }
        else if (this.title!=null && !this.title.equals(title)) {
            this.title = title;
        }
    }

    /**
     * Uses durationTotal as the end time when it is at least 1. Otherwise it uses the current time
     * in seconds, or returns "" if elapsedTime is also unset. Example: elapsedTime 1000 with now
     * 1090 formats 90.
     */
    public CharSequence getDurationText() {
        
        double end = durationTotal;

        if (end<1) {
            if (elapsedTime<1) {
                return "";
            }
            end = DeviceUtils.currentTimeSeconds();
        }

        return DeviceUtils.formatDuration(end - elapsedTime);
    }
    
    /**
     * Joins the two lines with a newline when both are non-empty. If line1 is empty or null, line2
     * is returned as is, which may be "".
     */
    public CharSequence getDisplayText() {
        if (line1!=null && line1.length()>0) {
            if (line2!=null && line2.length()>0) {
                return line1 + "\n" + line2;
            }
            return line1;
        }
        else if (line2!=null) {
            return line2;
        }
        else {
            return "";
        }
    }

    /**
     * url, entries, progress and lastTellTime are not reset here, so they keep their values.
     */
    public void reset() {
        image = null;
        owner = null;
        line1 = null;
        line2 = null;
        subtitle = null;
        sortOrder = -1;
        category = null;
        group = null;
        durationTotal = -1;
        elapsedTime = -1;
        description = null;
        sourceUrl = null;
        rating = -1;
        title = null;
    }
    
    /**
     * rating, url, entries, progress and lastTellTime are not copied; rating stays -1 from the
     * constructor. Station and string fields are shared by reference.
     */
    public ItemData copy() {
        
        ItemData result = new ItemData();
        
        result.owner = owner;
        result.line1 = line1;
        result.line2 = line2;
        result.subtitle = subtitle;
        result.sortOrder = sortOrder;
        result.category = category;
        result.group = group;
        result.durationTotal = durationTotal;
        result.elapsedTime = elapsedTime;
        result.description = description;
        result.sourceUrl = sourceUrl;
        result.title = title;
        // If the bitmap copy throws, the error is printed and the copy keeps a null image.
        if (image!=null && !image.isRecycled()) {
            try {
                result.image  = image.copy(image.getConfig(), image.isMutable());
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        return result;
    }

}
