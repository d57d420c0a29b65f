/*
 * Relays a row click in a multi-choice alert list to the dialog's checkbox listener, first copying
 * the row's new checked state into the params' checked array when one is set.
 */
package androidx.appcompat.app;

import android.view.View;
import android.widget.AdapterView;


public class AlertItemClickListener implements AdapterView.OnItemClickListener {
    public AlertItemClickListener(final AlertController.AlertParams dialog, final AlertController.RecycleListView looper, final AlertController ctrl) {
        dialogParams = dialog;
        listView = looper;
        alertController = ctrl;
    }
    
    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int n, final long n2) {
        // The copy happens before the callback so the listener reads an array that already matches
        // the list; n has to be inside the array's bounds.
        boolean[] checkedItems = dialogParams.mCheckedItems;
        if (checkedItems != null) {
            checkedItems[n] = listView.isItemChecked(n);
        }
        dialogParams.mOnCheckboxClickListener.onClick(alertController.mDialog, n, listView.isItemChecked(n));
    }
    
    public final AlertController alertController;
    public final AlertController.AlertParams dialogParams;
    public final AlertController.RecycleListView listView;
}
