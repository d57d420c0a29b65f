/*
 * Turns an ad request into an AdRequestInfo by combining the targeting's ad size with screen
 * metrics taken from the configured context. apply() makes two passes over the size list in
 * size.h. The first pass picks the ad size string and the fluid flag. The second builds a
 * pipe-separated width-by-height spec, using pixel density to convert -1 widths and -2 heights
 * from the g and d fields. When that list is null, the top-level size supplies both values and the
 * spec stays empty.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.google.android.gms.internal.ads.zzvh;

public final class AdRequestInfoBuilder implements ResultTransform {

    public final AdRequestContext context;

    public AdRequestInfoBuilder(AdRequestContext configuration) {
        this.context = configuration;
    }

    @Override
    public final Object apply(Object input) {
        AdRequestContext configuration = this.context;
        AdRequest2 adRequest = (AdRequest2) input;
        zzvh size = configuration.targeting.adSize;
        String adSize = null;
        zzvh[] sizes = size.h;

        boolean isFluid;

        if (sizes != null) {
            boolean autoHeightResult = false;

            boolean containsAutoHeight = false;
            boolean containsFixedHeight = false;

            // Takes b from the first entry whose j is false, and sets the fluid result if any
            // entry has j set. The loop stops once both have been seen: for entries [j=false "x",
            // j=true, j=false "y"], adSize becomes "x" and fluid becomes true after two entries.
            for (zzvh thisSize : sizes) {
                if (!thisSize.j && !containsAutoHeight) {
                    adSize = thisSize.b;
                    containsAutoHeight = true;
                }

                if (thisSize.j && !containsFixedHeight) {
                    boolean autoHeight = true;
                    containsFixedHeight = true;
                    autoHeightResult = autoHeight;
                }

                if (containsAutoHeight && containsFixedHeight) {
                    break;
                }
            }
            isFluid = autoHeightResult;
        }
        else {
            // Without a size list, the top-level size supplies both b and the j flag directly.
            adSize = size.b;
            isFluid = size.j;
        }

        // These stay zero or null when resources or display metrics are unavailable. A zero
        // density then disables the -1/-2 conversion below, so those raw numbers are written as
        // they are.
        float rawPixelDensity = 0.0f;

        int screenWidthPixels = 0;
        int screenHeightPixels = 0;
        String screenTraits = null;

        Context context = configuration.context;
        Resources resources = context.getResources();
        if (resources != null) {
            DisplayMetrics dm = resources.getDisplayMetrics();
            if (dm != null) {
                rawPixelDensity = dm.density;
                screenWidthPixels = dm.widthPixels;
                screenHeightPixels = dm.heightPixels;

                // Screen traits are read only when display metrics exist, so they are null
                // otherwise.
                screenTraits = ((AdSettings) configuration.settings.get()).getScreenTraits();
            }
        }

        // Stays an empty string when there is no size list.
        String allowedSizeSpecs = "";
        StringBuilder sizeSpecStringBuilder = new StringBuilder();
        if (sizes != null) {
            boolean containsAutoHeight = false;

            for (zzvh thisSize : sizes) {
                // Fluid sizes are not included in the size list
                if (thisSize.j) {
                    containsAutoHeight = true;
                } else {
                    // Do not append separator ("|") if first element is being appended to the StringBuilder.
                    if (sizeSpecStringBuilder.length() != 0) {
                        sizeSpecStringBuilder.append("|");
                    }
                    int width = thisSize.f;
                    // A width of -1 is replaced by g divided by density, truncated: g=720 at
                    // density 2.0 gives 360. Any other f is written unchanged.
                    sizeSpecStringBuilder.append(width == -1 && rawPixelDensity != 0.0f ? (int) (thisSize.g / rawPixelDensity) : width);
                    sizeSpecStringBuilder.append("x");
                    int height = thisSize.c;
                    // The same rule applies to height: a c of -2 becomes d over density, so d=100
                    // at density 2.625 gives 38.
                    sizeSpecStringBuilder.append(height == -2 && rawPixelDensity != 0.0f ? (int) (thisSize.d / rawPixelDensity) : height);
                }
            }

            // Insert the fluid size, if present, as the first element.
            if (containsAutoHeight) {
                // Do not prepend separator ("|") if the StringBuilder is empty.
                if (sizeSpecStringBuilder.length() != 0) {
                    sizeSpecStringBuilder.insert(0, "|");
                }

                allowedSizeSpecs = "320x50";

                // When any entry has j set, the fixed text 320x50 is placed first: entries 300x250
                // and 728x90 plus one j entry give "320x50|300x250|728x90".
                sizeSpecStringBuilder.insert(0, allowedSizeSpecs);
            }

            // The result always comes from the builder, so an empty size array yields an empty
            // string.
            allowedSizeSpecs = sizeSpecStringBuilder.toString();
        }

        // The original size object is passed along with the derived values and the targeting
        // options.
        return new AdRequestInfo(
                size, adSize, isFluid, allowedSizeSpecs,
                rawPixelDensity, screenWidthPixels, screenHeightPixels,
                screenTraits, configuration.targeting.options
        );
    }
}
