/*
 * Turns the map from getMap into a Base64 string by Java object serialization, and the static
 * deserialize turns such a string back into a HashMap. I/O and class-lookup failures in either
 * direction give null rather than an exception.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

/**
 * Simple abstract class, that offers both serialization and deserialization to String for some Map.
 */
public abstract class Base64MapStore<K, V> {

    public abstract HashMap<K, V> getMap();

    @Override
    public String toString() {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(getMap());
            // Closing the object stream flushes its buffered bytes into baos before toByteArray
            // reads them.
            oos.close();

            byte[] byteStream = baos.toByteArray();
            return Base64.encodeToString(byteStream, Base64.DEFAULT);
        } catch (IOException e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public static <K, V> HashMap<K, V> deserialize(String serialedFavorites) {
        try {
            // Null or empty input skips decoding and falls through to the null return.
            if (!TextUtils.isEmpty(serialedFavorites)) {
                byte[] bytes = Base64.decode(serialedFavorites.getBytes(), Base64.DEFAULT);
                ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
                ObjectInputStream ois = new ObjectInputStream(bais);

                return (HashMap<K, V>) ois.readObject();
            }
        } catch (IOException | ClassNotFoundException e) {
            // ignore
        }

        return null;
    }
}
