package unnamed;

import java.util.List;

/** The server's answer for a rendered ad: the sizes offered, whether the size is flexible, the templates. */
public final class AdResponse {
    public final List<AdDimensions> adSizes;
    public final boolean flexibleSize;
    public final List<String> templateNames;

    /**
     * The lists are kept as passed, not copied, so later changes to them show here.
     */
    public AdResponse(List<AdDimensions> adSizes, boolean flexibleSize, List<String> templateNames) {
        this.adSizes = adSizes;
        this.flexibleSize = flexibleSize;
        this.templateNames = templateNames;
    }
}
