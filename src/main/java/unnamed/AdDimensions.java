package unnamed;

/** An ad's width and height in dp; fluid when its height follows its content. */
public final class AdDimensions {
    public final int width;
    public final int height;
    /**
     * When true, height is not a fixed size.
     */
    public final boolean fluid;

    public AdDimensions(int width, int height, boolean fluid) {
        this.width = width;
        this.height = height;
        this.fluid = fluid;
    }
}
