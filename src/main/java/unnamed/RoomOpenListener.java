/*
 * Click handler that, when a first region is available, finishes the owning fragment's activity
 * and asks the main app instance to show the region limit dialog for that region. With no region,
 * the click does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.quasato.RADYO.RADYOMain;

public class RoomOpenListener implements View.OnClickListener {

    public final MostListenedFragment owner;
    public final Context originalContext;
    public final Context context;

    public RoomOpenListener(MostListenedFragment roomScreen, Context context) {
        this.owner = roomScreen;
        this.originalContext = context;
        this.context = this.originalContext;
    }

    @Override
    public void onClick(View v) {
        Country region = RADYOMain.instance.getFirstRegion();
        if (region == null) return;
        String tag = MostListenedFragment.TAG;
        Activity parent = owner.getActivity();
        // The activity is null once the fragment is detached. The dialog still uses the Context
        // given at construction.
        if (parent != null) parent.finish();
        RADYOMain.instance.showRegionLimitDialog(context, region);
    }
}
