/*
 * The activity is started through the fragment rather than the context; the context is used only
 * to build the explicit Intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quasato.RADYO.ActivityCustomStationsForm;

/** Click on StationListFragment's empty placeholder: opens the form to add a custom station. */
public class EmptyClickListener implements View.OnClickListener {
    public final StationListFragment fragment;
    public final Context context;

    public EmptyClickListener(StationListFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The Intent carries no extras.
        Intent intent = new Intent(context, ActivityCustomStationsForm.class);
        fragment.startActivity(intent);
    }
}
