/*
 * Immutable value pairing a numeric tag with a string tag, with equals, hashCode and toString over
 * both fields.
 */
package unnamed;

import javax.annotation.concurrent.Immutable;

@Immutable
public final class Tag {
    public final long numericTag;
    public final String stringTag;

    // The string argument is not retained; the string tag is always null.
    public Tag(long j, String str, Tag$Marker marker) {
        this.numericTag = j;
        this.stringTag = null;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        String str;
        String str2;
        if (!(obj instanceof Tag)) {
            return false;
        }
        Tag tag = (Tag) obj;
        // Equal only when the numbers match and the string tags are both null or equal by equals.
        return this.numericTag == tag.numericTag && ((str = this.stringTag) == (str2 = tag.stringTag) || (str != null && str.equals(str2)));
    }

    @Override // java.lang.Object
    public final int hashCode() {
        long j = this.numericTag;
        String str = this.stringTag;
        // Adds the string's hash, or 31 when it is null, to the long folded into an int by XOR of
        // its high and low halves. For example, numericTag 1 with a null string gives 1 + 31 = 32.
        return (str == null ? 31 : str.hashCode()) + (((int) (j ^ (j >>> 32))) );
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder r = StringUtils.newBuilder("Tag(numericTag=");
        r.append(this.numericTag);
        r.append(",stringTag='");
        return StringUtils.appendAndBuild(r, this.stringTag, "')");
    }
}
