package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

/** The stations of ActivityStations as a grid of tiles (listingStyle "gallery"). */
public class GalleryStationsFragment extends StationsFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int cell = DeviceUtils.dpToPx(96);
        // One column per 96 dp cell, never fewer than one: a 288 px cell on a 1080 px screen gives
        // 3 columns.
        int spanCount = Math.max(1, DeviceUtils.getScreenWidth() / cell);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
    }
}
