package unnamed;

import java.util.HashMap;
import java.util.Iterator;

import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

/**
 * A set of tags; two contexts are equal when they hold the same tags, regardless of order.
 */
@Immutable
public abstract class TagContext {

    /**
     * Compares tags as multisets: duplicates must match in count, and a null iterator counts as
     * having no tags.
     */
    @Override
    public boolean equals(@Nullable Object object) {
        if (!(object instanceof TagContext)) {
            return false;
        }
        TagContext that = (TagContext) object;
        Iterator<TagEntry> tags1 = this.tagIterator();
        Iterator<TagEntry> tags2 = that.tagIterator();
        HashMap<TagEntry, Integer> tagMap = new HashMap<TagEntry, Integer>();
        while (tags1 != null && tags1.hasNext()) {
            TagEntry tag = tags1.next();
            if (tagMap.containsKey(tag)) {
                int value = tagMap.get(tag);
                tagMap.put(tag, value + 1);
            } else {
                tagMap.put(tag, 1);
            }
        }
        while (tags2 != null && tags2.hasNext()) {
            TagEntry tag = tags2.next();
            if (!tagMap.containsKey(tag)) {
                return false;
            }
            int value = tagMap.get(tag);
            if (value > 1) {
                tagMap.put(tag, value - 1);
            } else {
                tagMap.remove(tag);
            }
        }
        // Any tag left over means this context has tags that the other lacks.
        return tagMap.isEmpty();
    }

    @Override
    public final int hashCode() {
        // The hash is a sum, so it doesn't depend on order and agrees with equals; null tags are
        // skipped.
        Iterator<TagEntry> tags = this.tagIterator();
        if (tags == null) {
            return 0;
        }
        int hashcode = 0;
        while (tags.hasNext()) {
            TagEntry tag = tags.next();
            if (tag != null) {
                hashcode += tag.hashCode();
            }
        }
        return hashcode;
    }

    /**
     * Returns an iterator over the tags in this {@code TagContext}, or null.
     *
     * @return an iterator over the tags in this {@code TagContext}.
     */
    public abstract Iterator<TagEntry> tagIterator();

    @Override
    public String toString() {
        return "TagContext";
    }
}
