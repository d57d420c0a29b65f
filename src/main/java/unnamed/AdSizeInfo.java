package unnamed;

/** One ad size the server allows, in dp. */
public final class AdSizeInfo {
    public final int width;
    public final int height;

    /**
     * Values are dp as the server gives them; convert before laying out in pixels.
     */
    public AdSizeInfo(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
