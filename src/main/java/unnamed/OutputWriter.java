package unnamed;

/**
 * Writes message fields in the protocol buffer wire format: a tag (field number and wire type)
 * followed by the value as a varint, a single byte or length-prefixed bytes. The static
 * compute*Size methods give the encoded size of a field, for length prefixes. Subclasses supply
 * the raw byte output.
 */
public abstract class OutputWriter {

    public static final int WIRETYPE_VARINT = 0;
    public static final int WIRETYPE_LENGTH_DELIMITED = 2;

    public abstract void writeRawByte(int value);

    public abstract void writeRawBytes(byte[] value);

    public void writeTag(int fieldNumber, int wireType) {
        // Field number shifted left 3, plus the wire type: field 1 as a varint gives 0x08.
        writeVarint32((fieldNumber << 3) | wireType);
    }

    /** Writes value as an unsigned varint: 7 bits a byte, low bits first, high bit = more. */
    public void writeVarint32(int value) {
        // Loops while more than 7 bits remain. The unsigned shift makes a negative value end after
        // five bytes. Example: 300 gives 0xAC 0x02.
        while ((value & ~0x7F) != 0) {
            writeRawByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeRawByte(value);
    }

    public void writeVarint64(long value) {
        // A negative long always takes ten bytes, because the unsigned shift walks all 64 bits.
        while ((value & ~0x7FL) != 0) {
            writeRawByte(((int) value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeRawByte((int) value);
    }

    /** Negative values are sign-extended to ten bytes, as int64. */
    public void writeInt32(int fieldNumber, int value) {
        writeTag(fieldNumber, WIRETYPE_VARINT);
        if (value >= 0) {
            writeVarint32(value);
        } else {
            // The int widens to a sign-extended long, so -1 gives nine 0xFF bytes and then 0x01.
            writeVarint64(value);
        }
    }

    public void writeUInt32(int fieldNumber, int value) {
        writeTag(fieldNumber, WIRETYPE_VARINT);
        // Unlike writeInt32, a negative value takes five bytes here.
        writeVarint32(value);
    }

    public void writeUInt64(int fieldNumber, long value) {
        writeTag(fieldNumber, WIRETYPE_VARINT);
        writeVarint64(value);
    }

    public void writeBool(int fieldNumber, boolean value) {
        writeTag(fieldNumber, WIRETYPE_VARINT);
        // A bool is always exactly one byte, 0 or 1.
        writeRawByte(value ? 1 : 0);
    }

    public void writeBytes(int fieldNumber, ByteArrayKey value) {
        writeTag(fieldNumber, WIRETYPE_LENGTH_DELIMITED);
        // The prefix counts bytes; value and its bytes must not be null.
        writeVarint32(value.bytes.length);
        writeRawBytes(value.bytes);
    }

    public static int computeTagSize(int fieldNumber) {
        // Wire type bits are zero here, which never changes the varint length.
        return computeVarint32Size(fieldNumber << 3);
    }

    public static int computeVarint32Size(int value) {
        // Each test allows 7 more bits: 127 takes 1, 128 takes 2, 16384 takes 3. A negative value
        // takes 5.
        if ((value & (~0 << 7)) == 0) {
            return 1;
        }
        if ((value & (~0 << 14)) == 0) {
            return 2;
        }
        if ((value & (~0 << 21)) == 0) {
            return 3;
        }
        if ((value & (~0 << 28)) == 0) {
            return 4;
        }
        return 5;
    }

    public static int computeVarint64Size(long value) {
        int n = 1;
        while ((value & ~0x7FL) != 0) {
            n++;
            value >>>= 7;
        }
        return n;
    }

    public static int computeInt32Size(int fieldNumber, int value) {
        // 10 matches the sign-extended encoding writeInt32 uses for negatives.
        return computeTagSize(fieldNumber) + (value >= 0 ? computeVarint32Size(value) : 10);
    }

    public static int computeUInt32Size(int fieldNumber, int value) {
        return computeTagSize(fieldNumber) + computeVarint32Size(value);
    }

    public static int computeUInt64Size(int fieldNumber, long value) {
        return computeTagSize(fieldNumber) + computeVarint64Size(value);
    }

    public static int computeBoolSize(int fieldNumber, boolean value) {
        return computeTagSize(fieldNumber) + 1;
    }

    public static int computeBytesSize(int fieldNumber, ByteArrayKey value) {
        int length = value.bytes.length;
        // Example: field 1 with 200 bytes is 1 + 2 + 200 = 203.
        return computeTagSize(fieldNumber) + computeVarint32Size(length) + length;
    }
}
