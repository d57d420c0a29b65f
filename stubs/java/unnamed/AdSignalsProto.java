// Stand-in for the Mobile Ads SDK's generated protobuf-lite ad-signals message (the message its
// reflected signal tasks fill, under several names in the files: ProtoMessage, AdSignalsProto,
// SignalProto) and its builder. Only the fields and members those tasks call; the builder keeps
// the visitor-era lite runtime's public isBuilt / copyOnWrite / instance, which the tasks touch
// directly (protobuf-javalite 3.25.5 has no isBuilt and a protected final copyOnWrite, so it does
// not fit). The field numbers are not known here: merged bytes stay as unknown fields.
package unnamed;

import com.google.android.gms.internal.ads.zzegl;
import com.google.protobuf.CodedInputStream;

import java.io.IOException;
import java.util.Arrays;

public final class AdSignalsProto {
    public int bitField0;
    public int bitField1;
    public long firstTimestamp;
    public long secondTimestamp;
    public long timestampValue;
    public long elapsedValue;
    public long startValue;
    public int zzfn;
    public long zzho;
    public int zzdw;
    public String zzfg = "";
    public int zzfo;
    public ProtoDetail zzij;
    public TriState booleanState;
    public TriState status;
    /** Bytes merged in whose fields this stand-in does not know. */
    public byte[] unknownFields = new byte[0];

    public static void setBooleanState(AdSignalsProto message, TriState state) {
        if (state == null) {
            throw new NullPointerException();
        }
        message.booleanState = state;
    }

    public static void setStatus(AdSignalsProto message, TriState state) {
        if (state == null) {
            throw new NullPointerException();
        }
        message.status = state;
    }

    AdSignalsProto copy() {
        AdSignalsProto copy = new AdSignalsProto();
        copy.bitField0 = bitField0;
        copy.bitField1 = bitField1;
        copy.firstTimestamp = firstTimestamp;
        copy.secondTimestamp = secondTimestamp;
        copy.timestampValue = timestampValue;
        copy.elapsedValue = elapsedValue;
        copy.startValue = startValue;
        copy.zzfn = zzfn;
        copy.zzho = zzho;
        copy.zzdw = zzdw;
        copy.zzfg = zzfg;
        copy.zzfo = zzfo;
        copy.zzij = zzij;
        copy.booleanState = booleanState;
        copy.status = status;
        copy.unknownFields = unknownFields;
        return copy;
    }

    public static final class Builder {
        public AdSignalsProto instance = new AdSignalsProto();
        /** Set once build() has handed out instance; the next write copies it first. */
        public boolean isBuilt;

        /** Replaces instance by a copy, so a message already built stays unchanged. */
        public void copyOnWrite() {
            instance = instance.copy();
        }

        public AdSignalsProto build() {
            isBuilt = true;
            return instance;
        }

        /** Merges the first length bytes of a serialized message; malformed bytes throw zzegl. */
        public Builder mergeFrom(byte[] data, int length, ExtensionRegistry registry) throws zzegl {
            try {
                CodedInputStream input = CodedInputStream.newInstance(data, 0, length);
                int tag;
                // Every field is skipped, not read, so no typed field changes here, unlike the
                // lite runtime's merge, which sets the fields it knows.
                while ((tag = input.readTag()) != 0) {
                    if (!input.skipField(tag)) {
                        break;
                    }
                }
            } catch (IOException e) {
                throw new zzegl(e.getMessage());
            }
            if (isBuilt) {
                copyOnWrite();
                isBuilt = false;
            }
            byte[] old = instance.unknownFields;
            byte[] merged = Arrays.copyOf(old, old.length + length);
            System.arraycopy(data, 0, merged, old.length, length);
            instance.unknownFields = merged;
            return this;
        }
    }
}
