/*
 * Shows a two-item list dialog that shares the currently selected station to WhatsApp or another
 * app through the main class's shareLink, then closes.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import com.quasato.RADYO.RADYOMain;
import com.quasato.RADYO.RadioStationManager;

/** Share targets for the selected station: WhatsApp or any other app. */
public class ShareDialog extends AlertDialog {
    /**
     * Indexed by list position, so its order must match items: position 0 is WHATSAPP, 1 is OTHER.
     */
    public static final String[] TARGETS = {"WHATSAPP", "OTHER"};

    public ShareDialog(final Context context) {
        super(context);
        android.widget.ListView list = new android.widget.ListView(context);
        String[] items = {"WhatsApp", AppInfo.getString("ShareOnOther")};
        list.setAdapter(new android.widget.ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The station is read at tap time; with none selected nothing is shared, but the
            // dialog still closes.
            Station s = RadioStationManager.getInstance().selectedStation;
            if (s != null) {
                String link = s.getExtraString("link");
                // Example: station X with link L shares "X (L)"; without a link, just X and a null
                // link.
                RADYOMain.instance.shareLink(context, s.name + (link != null ? " (" + link + ")" : ""), TARGETS[position], link);
            }
            dismiss();
        });
        setView(list);
    }
}
