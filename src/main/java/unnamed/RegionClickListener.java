/*
 * Click handler for a region button, which does nothing when no region is set. If the region has
 * at least one child, it opens ActivityRegions; otherwise it opens ActivityRegionGenres. Both
 * screens get the region code as the "region" extra.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quasato.RADYO.ActivityRegionGenres;
import com.quasato.RADYO.ActivityRegions;

public class RegionClickListener implements View.OnClickListener {
    public final RegionButton regionView;

    public RegionClickListener(RegionButton regionView) {
        this.regionView = regionView;
    }

    @Override
    public void onClick(View v) {
        if (regionView.region == null)
            return;
        Context context = regionView.getContext();
        Country region = regionView.region;
        // A null children list is treated like an empty one and leads to the genres screen.
        if (region.children != null && region.children.size() > 0) {
            Intent i = new Intent(context, ActivityRegions.class);
            i.putExtra("region", regionView.region.code);
            context.startActivity(i);
        } else {
            Intent i = new Intent(context, ActivityRegionGenres.class);
            i.putExtra("region", regionView.region.code);
            context.startActivity(i);
        }
    }
}
