/*
 * Spinner listener that saves the chosen quota limit into AppSettings as soon as an item is
 * selected.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public class QuotaSpinnerListener implements android.widget.AdapterView.OnItemSelectedListener {
    public final QuotaDialog owner;

    public QuotaSpinnerListener(final QuotaDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(final AdapterView<?> parent, final View view, final int position,
                               final long id) {
        try {
            // Any failure, such as an item that is not a LimitItem, is caught and ignored, so the
            // stored value stays unchanged.
            AppSettings.getInstance().put("QuotaLimitValue", ((QuotaDialog.LimitItem)parent.getItemAtPosition(position)).limitMiB, false);
        }
        catch (final Exception ex) {}
    }

    /**
     * With nothing selected, the previously saved limit is kept.
     */
    @Override
    public void onNothingSelected(final AdapterView<?> parent) {
    }
}
