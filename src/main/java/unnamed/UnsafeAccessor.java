/*
 * Static access helpers. Byte access indexes plain arrays directly, while object access goes
 * through the Unsafe instance obtained once, reflectively, when the class is initialised.
 */
package unnamed;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

/**
 * Raw memory access for protobuf-lite: array bytes by index, and object fields by the offsets
 * that Unsafe.objectFieldOffset gives.
 */
public final class UnsafeAccessor {
    public static final Unsafe UNSAFE = loadUnsafe();

    private static Unsafe loadUnsafe() {
        try {
            // theUnsafe is a private static field of sun.misc.Unsafe, so it is read with a null
            // target after setAccessible.
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            return (Unsafe) field.get(null);
        } catch (Throwable e) {
            // Any failure here leaves UNSAFE null.
            return null;
        }
    }

    public static byte getByte(byte[] target, long index) {
        // The long index is narrowed to int and used as an ordinary array index.
        return target[(int) index];
    }

    public static void putByte(byte[] target, long index, byte value) {
        target[(int) index] = value;
    }

    public static Object getObject(Object target, long offset) {
        return UNSAFE.getObject(target, offset);
    }

    public static void putObject(Object target, long offset, Object value) {
        UNSAFE.putObject(target, offset, value);
    }
}
