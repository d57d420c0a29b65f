/*
 * Stores protobuf fields as parallel arrays of tags and values, appended in arrival order by
 * storeField. writeTo serializes them through a FieldWriter, cast to CodedWriter, by splitting
 * each tag into a field number and a wire type, and it recurses into nested sets for groups.
 * getSerializedSize uses the same split to total the encoded length and caches the result in
 * memoizedSize. Only the first count slots of each array hold fields; the rest is spare capacity.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzev;
import com.google.android.gms.internal.measurement.zzfw;

import java.util.Arrays;

public final class UnknownFieldSet {

    /**
     * Shared empty instance with zero capacity; because it is immutable, storeField on it throws
     * instead of growing.
     */
    public static final UnknownFieldSet EMPTY =
            new UnknownFieldSet(0, new int[0], new Object[0], false);

    /**
     * The number of elements in the set.
     */
    public int count;

    /**
     * The tags (field number and wire type) of the values.
     */
    public int[] tags;

    /**
     * The values: boxed Long or Integer, byte data, or a nested
     * UnknownFieldSet for groups.
     */
    public Object[] values;

    /**
     * Memoized serialized size, -1 if not yet computed.
     */
    public int memoizedSize = -1;

    /**
     * Is this instance mutable? If not, elements can not be added.
     */
    public boolean mutable;

    /**
     * Construct a UnknownFieldSet from the given contents.
     */
    public UnknownFieldSet(int count, int[] tags, Object[] objects,
                            boolean mutable) {
        // The arrays are kept as given rather than copied, so later changes to them by the caller
        // show through.
        this.count = count;
        this.tags = tags;
        this.values = objects;
        this.mutable = mutable;
    }
    /**
     * Construct a new, mutable UnknownFieldSet.
     */
    public UnknownFieldSet() {
        // Starts with room for eight fields before storeField has to grow the arrays.
        this(0, new int[8], new Object[8], true);
    }

    /**
     * Write the contents of this {@code UnknownFieldSet} to the {@link FieldWriter}.
     */
    public void writeTo(FieldWriter writer)
        {
            if (this.count == 0) {
                return;
            }

                // Fields are written in insertion order, and only the first count slots are
                // written.
                for (int i = 0; i < this.count; ++i) {
                    int tag = this.tags[i];
                    UnknownFieldSet.writeField(tag, this.values[i], writer);
                }

    }

    public static void writeField(int tag, Object value, FieldWriter writer)
    {
        // The low three bits hold the wire type and the rest hold the field number; for example,
        // tag 26 gives field 3 with wire type 2.
        int fieldNumber = tag >>> 3;
        int wireType = tag & 0x7;
        switch (wireType) {
            case 0:
                ((CodedWriter) writer).writeInt64(fieldNumber, (Long) value);
                return;
            case 1:
                ((CodedWriter) writer).writeFixed64(fieldNumber, (Long) value);
                return;
            case 2:
                ((CodedWriter) writer).writeBytes(
                        fieldNumber, (ByteData) value);
                return;
            // A group is written as a start marker, the nested set, then an end marker with wire
            // type 4; for field 5 these markers are 43 and 44.
            case 3:
                CodedWriter hl_writer = (CodedWriter) writer;
                ((zzev.a) hl_writer.output)
                        .o((fieldNumber << 3) | 3);
                ((UnknownFieldSet) value).writeTo(writer);
                ((zzev.a) hl_writer.output)
                        .o((fieldNumber << 3) | 4);
                return;
            case 5:
                ((CodedWriter) writer).writeFixed32(fieldNumber, (Integer) value);
                return;
            // Wire types 4, 6 and 7 land here, since type 4 appears only as the closing marker
            // that case 3 writes.
            default:
                throw new RuntimeException(zzfw.d());
        }
    }

    /**
     * Gets the number of bytes required to encode this set.
     */
    public int getSerializedSize() {
        // The value -1 marks "not computed", because 0 is a valid size for an empty set.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        for (int i = 0; i < count; ++i) {
            int tag = tags[i];

            size += computeFieldSize(tag, values[i]);
        }
        memoizedSize = size;
        return size;
    }


    private int computeFieldSize(int tag, Object value) {
        int fieldNumber = tag >>> 3;
        int wireType = tag & 0x7;
        switch (wireType) {
            case 0:
                return zzev.B(fieldNumber, (Long) value);
            // The value is still cast and unboxed so that a wrongly typed value fails here as it
            // would in writeField; the size itself depends only on the field number.
            case 1:
                ((Long) value).longValue();
                return zzev.K(fieldNumber);
            case 2:
                return zzev.u(fieldNumber, (ByteData) value);
            case 3:
                // Counts zzev.A(fieldNumber) twice, matching the two markers writeField emits
                // around a group, plus the nested set's own size.
                return ((zzev.A(fieldNumber) << 1) +
                        ((UnknownFieldSet) value).getSerializedSize());

            case 5:
                ((Integer) value).intValue();
                return zzev.R(fieldNumber);
            default:
                throw new IllegalStateException(zzfw.d());
        }
    }


    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }
        if (!(object instanceof UnknownFieldSet)) {
            return false;
        }
        UnknownFieldSet other = (UnknownFieldSet) object;
        // Only the first count slots are compared, so spare capacity and array lengths don't
        // affect equality.
        if (count != other.count) {
            return false;
        }
        int[] tags = this.tags;
        int[] otherTags = other.tags;
        for (int i = 0, size = count; i < size; i++) {
            if (tags[i] != otherTags[i]) {
                return false;
            }
        }
        Object[] values = this.values;
        Object[] otherValues = other.values;
        for (int i = 0, size = count; i < size; i++) {
            if (!values[i].equals(otherValues[i])) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        // Mixes count, tags and values over the same first count slots that equals compares, so
        // equal sets hash alike.
        int hashCode = 17;
        hashCode = 31 * hashCode + count;
        int[] tags = this.tags;
        int tagsHash = 17;
        for (int i = 0, size = count; i < size; i++) {
            tagsHash = 31 * tagsHash + tags[i];
        }
        hashCode = 31 * hashCode + tagsHash;
        Object[] values = this.values;
        int valuesHash = 17;
        for (int i = 0, size = count; i < size; i++) {
            valuesHash = 31 * valuesHash + values[i].hashCode();
        }
        hashCode = 31 * hashCode + valuesHash;
        return hashCode;
    }

    /**
     * Append a field to the {@code UnknownFieldSet}.
     */
    public void storeField(int tag, Object value) {
        // Immutable sets such as EMPTY reject appends.
        if (!mutable) {
            throw new UnsupportedOperationException();
        }
        // Full arrays grow by 8 while count is below 4 and by half of count otherwise; for
        // example, the default capacity of 8 grows to 12, then to 18.
        if (count == tags.length) {
            int increment = count < 4 ? 8 : count >> 1;
            int size = count + increment;
            tags = Arrays.copyOf(tags, size);
            values = Arrays.copyOf(values, size);
        }

        tags[count] = tag;
        values[count] = value;
        ++count;
    }

}
