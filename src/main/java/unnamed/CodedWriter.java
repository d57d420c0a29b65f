/*
 * Adapts field writes to a stream reached through output.out, and each method passes its field
 * number and value to the matching write call. Any IOException is rethrown as an unchecked
 * IllegalStateException, so a failed write stops the caller instead of reaching it as a checked
 * exception.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzev;

import java.io.IOException;

/** FieldWriter over a coded output stream. */
public final class CodedWriter implements FieldWriter {
    public final zzev.a output;

    public CodedWriter(zzev.a output) {
        this.output = output;
    }

    public void writeInt64(int fieldNumber, long value) {
        try {
            output.out.writeInt64(fieldNumber, value);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void writeFixed64(int fieldNumber, long value) {
        try {
            output.out.writeFixed64(fieldNumber, value);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void writeFixed32(int fieldNumber, int value) {
        try {
            output.out.writeFixed32(fieldNumber, value);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void writeBytes(int fieldNumber, ByteData value) {
        try {
            // The ByteData is turned into a byte array through toByteArray before it is written.
            output.out.writeByteArray(fieldNumber, value.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
