package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;

import java.io.IOException;

/** Reads the fields of a message from a coded input stream, remembering the last tag. */
public class ProtoReader {
    /** readTag's answer at the end of the input. */
    public static final int READ_DONE = Integer.MAX_VALUE;

    public final CodedInputStream input;
    public int lastTag;

    public ProtoReader(CodedInputStream input) {
        this.input = input;
    }

    /** The next tag, or READ_DONE at the end of the input. */
    public int readTag() throws IOException {
        // CodedInputStream answers 0 at the end of the input, and callers see that as READ_DONE.
        // lastTag keeps the raw 0.
        lastTag = input.readTag();
        return lastTag == 0 ? READ_DONE : lastTag;
    }

    public long readVarint64() throws IOException {
        // Returns the raw varint, with no zigzag decoding.
        return input.readRawVarint64();
    }

    public long readFixed64() throws IOException {
        return input.readFixed64();
    }

    public int readFixed32() throws IOException {
        return input.readFixed32();
    }

    public ByteString readBytes() throws IOException {
        return input.readBytes();
    }
}
