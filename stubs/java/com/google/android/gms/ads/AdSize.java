package com.google.android.gms.ads;

/**
 * Stands in for the Mobile Ads SDK's AdSize (com.google.android.gms.ads.AdSize): a width and
 * height in dp; inline and maxHeight mark an inline adaptive size.
 */
public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    private final int width;
    private final int height;
    public boolean inline;
    public int maxHeight;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        // BANNER gives 320x50_as here, but the SDK's BANNER gives 320x50_mb.
        return (width == -1 ? "FULL" : String.valueOf(width)) + "x" + (height == -2 ? "AUTO" : String.valueOf(height)) + "_as";
    }
}
