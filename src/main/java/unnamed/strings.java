package unnamed;

/**
 * The code's hidden string table, read by index (DeviceUtils: keys and salts). This build carries
 * no table: nothing is decoded and get returns null for every index.
 */
public class strings {
    public int offsetA;
    public int offsetB;
    public double scale;
    public char flag;

    /**
     * Returns null for every index; callers get no string from here.
     */
    public String get(int index) {
        return null;
    }
}
