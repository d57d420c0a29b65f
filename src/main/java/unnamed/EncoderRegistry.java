/*
 * Keeps the encoders for Firebase encoding in two maps keyed by Java class, one for object
 * encoders and one for value encoders. The constructor registers value encoders for String,
 * Boolean and Date, and fallbackEncoder starts as NO_OP_ENCODER with ignoreNulls false. Dates are
 * written as ISO-8601 text in UTC.
 */
package unnamed;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class EncoderRegistry implements EncoderRegistrar<EncoderRegistry> {

    public final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    public final Map<Class<?>, ValueEncoder<?>> valueEncoders;
    public ObjectEncoder<Object> fallbackEncoder;
    public boolean ignoreNulls;

    public EncoderRegistry() {
        objectEncoders = new HashMap<>();
        valueEncoders = new HashMap<>();
        fallbackEncoder = NO_OP_ENCODER;
        ignoreNulls = false;
        // Each value encoder put is followed by removing that class from objectEncoders so a class
        // maps to one kind of encoder only; here the removes change nothing because both maps
        // start empty.
        valueEncoders.put(String.class, STRING_ENCODER);
        objectEncoders.remove(String.class);
        valueEncoders.put(Boolean.class, BOOLEAN_ENCODER);
        objectEncoders.remove(Boolean.class);
        valueEncoders.put(Date.class, DATE_ENCODER);
        objectEncoders.remove(Date.class);
    }

    /**
     * Throws an EncodingException built from the canonical name of o's class, so an Integer gives
     * "Couldn't find encoder for type java.lang.Integer".
     */
    public static void throwCouldNotFindEncoder(final Object o) {
        throw new EncodingException("Couldn't find encoder for type " + o.getClass().getCanonicalName());
    }
    public static final ObjectEncoder<Object> NO_OP_ENCODER = NoOpEncoder.INSTANCE;
    public static final ValueEncoder<String> STRING_ENCODER = (value, writer) -> writer.add((String) value);

    /**
     * Unboxes the Boolean value so the writer receives a primitive boolean.
     */
    public static final ValueEncoder<Boolean> BOOLEAN_ENCODER = (value, writer) -> writer.add((boolean) value);
    public static final IsoDateEncoder DATE_ENCODER = new IsoDateEncoder();

    public static final class IsoDateEncoder implements ValueEncoder<Date> {
        /**
         * Locale.US keeps the digits ASCII whatever the device locale; the trailing 'Z' is literal
         * text, not a parsed zone.
         */
        public static final DateFormat ISO_FORMAT = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

        static {
            // Setting UTC here makes the literal 'Z' in the pattern accurate, since the format
            // otherwise uses the default time zone.
            IsoDateEncoder.ISO_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        @Override
        public void encode(Date date, ValueEncoderContext context) throws IOException {
            // The date is written as a string value, not as a number.
            context.add(IsoDateEncoder.ISO_FORMAT.format(date));
        }
    }
}
