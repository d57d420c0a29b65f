/*
 * Builds the quota-control dialog, which shows mobile and other network usage in MiB, lets the
 * user pick a quota limit from a spinner, and toggles quota control on or off. The constructor
 * runs in a strict order: it sets the window feature, inflates the layout, binds every view, fills
 * the labels, and wires the help and reset buttons. It then asks NetworkUsageMonitor to update,
 * restores the saved limit into the spinner, and finally prints the usage totals. Persistent
 * values live in AppSettings under "QuotaLimitValue" and "QuotaControlActive". refreshActivation
 * re-runs after each toggle to keep the status text and the button in step with that setting.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.quasato.RADYO.R;

public class QuotaDialog extends Dialog {
    /**
     * These view references stay null until the constructor binds them; refreshActivation
     * dereferences usageStatusText and activationButton, so it must only run after binding.
     */
    public TextView usageStatusText = null;
    public TextView usageText = null;
    public TextView usageDataText = null;
    public TextView usageOtherText = null;
    public TextView usageDataOtherText = null;
    public TextView quotaText = null;
    public Spinner quotaSpinner = null;
    public Button resetButton = null;
    public Button helpButton = null;
    public Button activationButton = null;
    // Selectable quota limits in MiB
    public int[] limitValues = new int[]{1, 25, 50, 100, 250, 500, 750, 1024, 1536, 2048, 3072, 4096};
    /**
     * Child dialog that onSaveInstanceState closes and drops, so it does not outlive a state save.
     */
    public Dialog pendingDialog = null;

    public QuotaDialog(Context context) {
        super(context);

        // Window features must be requested before content is set, otherwise Android throws, so
        // this call has to precede setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_quotamain);

        // findViewById can only find these views after setContentView has inflated the layout.
        usageStatusText = (TextView) findViewById(R.id.textviewUsageStatus);
        usageText = (TextView) findViewById(R.id.textviewUsage);
        usageDataText = (TextView) findViewById(R.id.textviewUsageData);
        usageOtherText = (TextView) findViewById(R.id.textviewUsageOther);
        usageDataOtherText = (TextView) findViewById(R.id.textviewUsageDataOther);
        quotaText = (TextView) findViewById(R.id.textviewQuota);
        quotaSpinner = (Spinner) findViewById(R.id.spinnerQuota);
        resetButton = (Button) findViewById(R.id.buttonReset);
        helpButton = (Button) findViewById(R.id.buttonHelp);
        activationButton = (Button) findViewById(R.id.buttonActivation);
        usageText.setText(AppInfo.getString("quotaControlUsage"));
        usageOtherText.setText(AppInfo.getString("quotaControlUsageOther"));
        quotaText.setText(AppInfo.getString("quotaControlLimit"));
        helpButton.setOnClickListener(new QuotaHelpClickListener(this));
        resetButton.setText(AppInfo.getString("Reset"));
        resetButton.setOnClickListener(new QuotaResetClickListener(this));
        // Runs only after binding, because it writes into usageStatusText and activationButton.
        refreshActivation();

        // The monitor is updated before its counters are read further down, so the figures shown
        // come after this update.
        NetworkUsageMonitor.getInstance().updateUsage();

        LimitAdapter limitAdapter = new LimitAdapter(getContext(), R.layout.simple_spinner_item);
        limitAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        // Items are added in limitValues order, so adapter position i holds limitValues[i]; the
        // restore loop below depends on that match.
        for (int i : limitValues)
            limitAdapter.add(new LimitItem(i));

        quotaSpinner.setAdapter(limitAdapter);
        // The default is 500, which matches index 5. A saved value that is not in limitValues,
        // such as 300, finds no match and leaves the spinner on its default choice. A zero or
        // negative value skips the search entirely.
        int savedLimit = AppSettings.getInstance().getInt("QuotaLimitValue", 500);
        if (savedLimit > 0)
            for (int i = 0; i < limitValues.length; i++) {
                LimitItem limitItem = limitAdapter.getItem(i);
                if (limitItem.limitMiB == savedLimit) {
                    quotaSpinner.setSelection(i);
                    break;
                }
            }

        // The listener is attached only after the saved selection has been restored.
        quotaSpinner.setOnItemSelectedListener(new QuotaSpinnerListener(this));

        UsageCounter mobileNUS = NetworkUsageMonitor.getInstance().mobileUsage;
        // The total is current plus saved plus extra bytes, divided by 1048576; 1572864 bytes
        // prints "1.50 MiB". String.format uses the default locale, so the decimal separator can
        // be a comma.
        usageDataText.setText(String.format("%.2f MiB", ((double) mobileNUS.currentBytes() + (double) (mobileNUS.savedBytes + mobileNUS.extraBytes)) / 1048576.0d));

        UsageCounter otherNUS = NetworkUsageMonitor.getInstance().otherUsage;
        usageDataOtherText.setText(String.format("%.2f MiB", ((double) otherNUS.currentBytes() + (double) (otherNUS.savedBytes + otherNUS.extraBytes)) / 1048576.0d));
    }

    /**
     * Reads "QuotaControlActive" and sets the status text, the button label, and a fresh click
     * listener that writes the opposite value. Each click calls this method again, so the button
     * keeps flipping between activate and deactivate.
     */
    public final void refreshActivation() {
        if (AppSettings.getInstance().getBoolean("QuotaControlActive", false)) {
            usageStatusText.setText(AppInfo.getString("quotaControlStatusActive"));
            activationButton.setText(AppInfo.getString("quotaControlDectivate"));
            activationButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AppSettings.getInstance().put("QuotaControlActive", false, false);
                    refreshActivation();
                }
            });
        } else {
            usageStatusText.setText(AppInfo.getString("quotaControlStatusInactive"));
            activationButton.setText(AppInfo.getString("quotaControlActivate"));
            activationButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AppSettings.getInstance().put("QuotaControlActive", true, false);
                    // Activating also clears the monitor's quotaReached flag, so a limit reached
                    // earlier does not carry over into the new activation.
                    NetworkUsageMonitor.getInstance().quotaReached = false;
                    refreshActivation();
                }
            });
        }
    }

    @Override
    public Bundle onSaveInstanceState() {

        // Any exception from dismiss is swallowed so that saving state still reaches super; the
        // reference is cleared either way.
        if (pendingDialog != null) {

            try {
                pendingDialog.dismiss();
            } catch (Exception ignored) {
            }

            pendingDialog = null;
        }
        return super.onSaveInstanceState();
    }

    public static class LimitItem {
        public int limitMiB;

        public LimitItem(int limitMiB) {
            this.limitMiB = limitMiB;
        }

        /**
         * Limits of 1024 or more become whole GiB, cut toward zero: 1536 gives "1 GiB", 3072 gives
         * "3 GiB", and 750 gives "750 MiB".
         */
        public static String formatLimit(LimitItem limitItem) {
            if (limitItem.limitMiB >= 1024)
                return new StringBuilder().append((int) (limitItem.limitMiB / 1024d)).append(" GiB").toString();
            return new StringBuilder().append(limitItem.limitMiB).append(" MiB").toString();
        }
    }

    public class LimitAdapter extends ArrayAdapter<LimitItem> implements SpinnerAdapter {

        public LimitAdapter(Context context, int resource) {
            super(context, resource);
        }

        /**
         * Drop-down rows are built through super.getView and then tinted white. The cast assumes
         * the row's root view is a TextView.
         */
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            TextView textView = (TextView) view;
            textView.setTextColor(Color.WHITE);

            LimitItem limitItem = getItem(position);
            textView.setText(LimitItem.formatLimit(limitItem));

            return view;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The text is replaced with formatLimit, because ArrayAdapter would otherwise show
            // each LimitItem's toString.
            View view = super.getView(position, convertView, parent);
            TextView textView = (TextView) view;

            LimitItem limitItem = getItem(position);
            textView.setText(LimitItem.formatLimit(limitItem));

            return view;
        }
    }
}
