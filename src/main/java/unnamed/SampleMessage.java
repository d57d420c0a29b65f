/*
 * Protobuf-lite message with five scalar fields: name (1, string), value (2, string), timestamp
 * (3, int64), ratio (4, float) and weight (5, double). Fields equal to their default, an empty
 * string or zero, are neither counted nor written, so getSerializedSize and writeTo must test the
 * same conditions. dynamicMethod dispatches on the operation's ordinal to return the default
 * instance, merge another message, parse from a stream, create instances or builders, or return
 * the shared parser.
 */
package unnamed;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class SampleMessage extends LiteMessage<SampleMessage, SampleMessage.Builder> implements MessageContract {

    /**
     * Shared immutable empty message, built in the static block at the end.
     */
    public static final SampleMessage DEFAULT_INSTANCE;
    /**
     * Created lazily in ordinal 7; it is volatile for the double-checked lock there.
     */
    public static volatile MessageType<SampleMessage> PARSER;

    public String name_ = "";
    public String value_ = "";
    public long timestamp_;
    public float ratio_;
    public double weight_;

    /**
     * Builder that starts from the default instance.
     */
    public static final class Builder extends LiteMessage.Builder<SampleMessage, Builder> implements MessageContract {
        
        public Builder() {
            super(SampleMessage.DEFAULT_INSTANCE);
        }
    }

    @Override
    public int getSerializedSize() {
        int i = this.memoizedSize;
        // Any value other than -1 is a size cached by an earlier call.
        if (i != -1) {
            return i;
        }

        int j = 0;
        if (!this.name_.isEmpty()) {
            j = 0 + CodedOutputStream.computeStringSize(1, this.name_);
        }

        if (!this.value_.isEmpty()) {
            j += CodedOutputStream.computeStringSize(2, this.value_);
        }

        long l = this.timestamp_;
        if (l != 0) {
            // An int64 is a varint: timestamp 1 adds a one-byte tag plus one byte, 2 in all, while
            // any negative value takes ten bytes plus the tag.
            j += CodedOutputStream.computeInt64Size(3, l);
        }

        float f = this.ratio_;
        if (f != 0.0f) {
            // A float is fixed 32-bit on the wire: field 4's tag fits in one byte, so a non-zero
            // ratio adds 1 + 4 = 5 bytes.
            j += CodedOutputStream.computeTagSize(4) + 4;
        }

        double d = this.weight_;
        if (d != 0.0) {
            // A double is fixed 64-bit: field 5's one-byte tag plus 8 bytes adds 9.
            j += CodedOutputStream.computeTagSize(5) + 8;
        }

        this.memoizedSize = j;

        return j;
    }

    @Override
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        if (!this.name_.isEmpty()) {
            codedOutputStream.writeString(1, this.name_);
        }
        if (!this.value_.isEmpty()) {
            codedOutputStream.writeString(2, this.value_);
        }
        
        long l = this.timestamp_;
        if (l != 0) {
            codedOutputStream.writeInt64(3, l);
        }
        
        float f = this.ratio_;
        if (f != 0.0f) {
            // Raw bit patterns are written so that intBitsToFloat restores the exact value on
            // read; -0.0f compares equal to 0.0f, so it is skipped like zero.
            codedOutputStream.writeFixed32(4, Float.floatToRawIntBits(f));
        }
        
        double d = this.weight_;
        if (d != 0.0) {
            codedOutputStream.writeFixed64(5, Double.doubleToRawLongBits(d));
        }
    }

    @Override
    public final Object dynamicMethod(LiteMessage.Operation operation, Object first, Object second) {
        // Cases are chosen by ordinal position, so the order of the LiteMessage.Operation
        // constants must match these case numbers.
        switch (operation.ordinal()) {
            case 0:
                return DEFAULT_INSTANCE;
            
            case 1:
                LiteMessage.FieldVisitor visitor = (LiteMessage.FieldVisitor) first;
                SampleMessage other = (SampleMessage) second;
                
                // Each field goes to the visitor with a flag on each side telling whether it holds
                // a non-default value, and the visitor decides the resulting value.
                this.name_ = visitor.visitString(!this.name_.isEmpty(), this.name_, !other.name_.isEmpty(), other.name_);
                this.value_ = visitor.visitString(!this.value_.isEmpty(), this.value_, !other.value_.isEmpty(), other.value_);
                
                this.timestamp_ = visitor.visitLong(this.timestamp_ != 0, this.timestamp_, other.timestamp_ != 0, other.timestamp_);
                
                this.ratio_ = visitor.visitFloat(this.ratio_ != 0.0f, this.ratio_, other.ratio_ != 0.0f, other.ratio_);
                
                this.weight_ = visitor.visitDouble(this.weight_ != 0.0, this.weight_, other.weight_ != 0.0, other.weight_);
                
                LiteMessage.MergeVisitor mergeVisitor = LiteMessage.MergeVisitor.INSTANCE;
                
                return this;
            
            case 2:
                CodedInputStream input = (CodedInputStream) first;
                ExtensionRegistryLite extensionLookup = (ExtensionRegistryLite) second;
                boolean done = false;
                
                while (!done) {
                    try {
                        // A tag is field number times 8 plus wire type: 10 is field 1
                        // length-delimited, 18 is field 2 length-delimited, 24 is field 3 varint,
                        // 37 is field 4 fixed32 and 41 is field 5 fixed64. Tag 0 marks the end of
                        // input.
                        int n = input.readTag();
                        if (n == 0) {
                            done = true;
                        } else if (n == 10) {
                            this.name_ = input.readString();
                        } else if (n == 18) {
                            this.value_ = input.readString();
                        } else if (n == 24) {
                            this.timestamp_ = input.readInt64();
                        } else if (n == 37) {
                            this.ratio_ = Float.intBitsToFloat(input.readFixed32());
                        } else if (n == 41) {
                            this.weight_ = Double.longBitsToDouble(input.readFixed64());
                        } else if (!input.skipField(n)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors leave as unchecked exceptions; an IOException is first
                        // wrapped as an InvalidProtocolBufferException.
                        throw new RuntimeException(e);
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()));
                    }
                }
                
                // Parsing fills this instance in place, and the return value is the default
                // instance, not the parsed message.
                return DEFAULT_INSTANCE;
            
            case 3:
                // Ordinal 3 returns null.
                return null;
            
            case 4:
                return new SampleMessage();
            
            case 5:
                return new Builder();
            
            case 6:
                // Ordinal 6 leaves the switch and returns the default instance below.
                break;
            
            case 7:
                // Double-checked locking on the class object: the volatile read skips the lock
                // once the parser exists, and the second check stops two threads from each
                // creating one.
                if (PARSER == null) {
                    Class cls = SampleMessage.class;
                    
                    synchronized (cls) {
                        if (PARSER == null) {
                            PARSER = new LiteMessage.DefaultParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                
                return PARSER;
            
            default:
                // Any ordinal above 7 is rejected.
                throw new UnsupportedOperationException();
        }
        
        return DEFAULT_INSTANCE;
    }

    static {
        SampleMessage sampleMessage = new SampleMessage();
        DEFAULT_INSTANCE = sampleMessage;
        // Made immutable during static initialization, which finishes before other code can reach
        // DEFAULT_INSTANCE.
        sampleMessage.makeImmutable();
    }
}
