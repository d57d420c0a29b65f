package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * An utility to serialize/deserialize arbitrary Serializable object to/from
 * URL string.
 */
public class ObjectCodec
{
    public static Object deserialize(String serialized)
    {
        try
        {
            // serialize() turns null into an empty string, so an empty string decodes back to
            // null.
            if (serialized.length() == 0) return null;

            // convert all chars at hand to back to bytes
            byte[] bytes = new byte[serialized.length() / 2];
            // Each byte is two letters from 'a' to 'p', high nibble first. An odd length makes
            // charAt(i+1) throw, and that exception is rethrown.
            for (int i=0; i<serialized.length(); i+=2) 
            {
                bytes[i/2] = (byte) ((serialized.charAt(i) - 'a') << 4);                 // most significant nibble
                // Adding the signed high part and narrowing to byte restores the value. For "pp",
                // 15<<4 = 240 becomes -16, and -16 + 15 = -1, which is 0xFF.
                bytes[i/2] = (byte) (serialized.charAt(i+1) - 'a' + bytes[i/2]);        // least significant nibble
            }
            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
            ObjectInputStream ois = new ObjectInputStream(bais);
            return ois.readObject();
        }
        catch (Exception e)
        {
            // Checked exceptions escape without being declared.
            throw sneakyThrow(e);
        }
    }

    /**
     * This method writes the serialized contents of the specified
     * java.io.Serializable object to a java.io.ObjectOutputStream.  The
     * resulting data can be only by using the deserialize() method.  In
     * this method the stream is nothing but a string, which can be transferred
     * as an URL parameter.
     * @param o The Serializable object to be serialized.
     * @return the serialized representation of the object
     */
    public static String serialize(Serializable o)
        throws IOException 
    {
        if (o == null) 
        {
            return "";
        }
        
        // write the object to bytes first
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(o);
        // Closing flushes the object stream into baos before its bytes are read.
        oos.close();

        // escape characters not suitable for URI
        byte[] bytesAtHand = baos.toByteArray();
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < bytesAtHand.length; i++) 
        {
            // The shift sign-extends, so the mask keeps only the high nibble. Byte 0xFF gives 15
            // and 15, written as "pp", so the output is twice the byte count.
            buf.append((char) (((bytesAtHand[i] >> 4) & 0x0f) + 'a'));
            buf.append((char) (((bytesAtHand[i]) & 0x0f) + 'a'));
        }
        return buf.toString();
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
