// Stand-in for the bundled protobuf-lite CodedOutputStream of Google Play services measurement
// (minified name zzev): the size helpers the library internals call, computed with the real
// protobuf-javalite CodedOutputStream, and the writer type `a` over one.
package com.google.android.gms.internal.measurement;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

import unnamed.ByteData;

public class zzev {
    /** Size of a tag. */
    public static int A(int fieldNumber) {
        return CodedOutputStream.computeTagSize(fieldNumber);
    }

    /** Size of an int64 field. */
    public static int B(int fieldNumber, Long value) {
        return CodedOutputStream.computeInt64Size(fieldNumber, value);
    }

    /** Size of a fixed64 field. */
    public static int K(int fieldNumber) {
        return CodedOutputStream.computeFixed64Size(fieldNumber, 0L);
    }

    /** Size of a fixed32 field. */
    public static int R(int fieldNumber) {
        return CodedOutputStream.computeFixed32Size(fieldNumber, 0);
    }

    /** Size of a length-delimited bytes field. */
    public static int u(int fieldNumber, ByteData value) {
        int size = value.size();
        return CodedOutputStream.computeTagSize(fieldNumber) + CodedOutputStream.computeUInt32SizeNoTag(size) + size;
    }

    /** The writer over a real CodedOutputStream. */
    public static class a {
        public final CodedOutputStream out;

        public a(CodedOutputStream out) {
            this.out = out;
        }

        /** Writes a raw varint (a tag). */
        public void o(int value) {
            try {
                out.writeUInt32NoTag(value);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
