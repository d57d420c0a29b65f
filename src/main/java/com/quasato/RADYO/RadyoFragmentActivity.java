/*
 * Base activity that inserts an inflated toolbar as the first child of the content frame and makes
 * it the support action bar. It tracks the dialog shown through showDialogSafely and dismisses it
 * before state is saved. It registers with RADYOMain as the last activity while resumed and clears
 * that registration on pause.
 */
package com.quasato.RADYO;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import unnamed.DeviceUtils;

public class RadyoFragmentActivity extends AppCompatActivity {

    public static final String TAG = DeviceUtils.getClassTag(RadyoFragmentActivity.class);

    public Dialog currentDialog = null;

    /**
     * Replaces any dismiss listener already on the dialog so the field clears on dismiss;
     * exceptions from show are swallowed.
     */
    public void showDialogSafely(Dialog dialog) {
        try {
            currentDialog = dialog;
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    currentDialog = null;
                }
            });
            dialog.show();
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Generate and inflate the toolbar
        ViewGroup root = findViewById(android.R.id.content);
        // Passing root with attachToRoot false gives the toolbar the root's layout params without
        // adding it, so addView can choose the position.
        Toolbar myToolbar = (Toolbar) LayoutInflater.from(this).inflate(R.layout.toolbar_normal, root, false);
        // Index 0 places the toolbar first among the content frame's children.
        root.addView(myToolbar, 0);

        // The toolbar is handed to setSupportActionBar right after insertion.
        setSupportActionBar(myToolbar);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        // Registers before super.onResume, so RADYOMain sees this activity during the rest of
        // resume.
        RADYOMain.instance.setLastActivity(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        // Clears the reference only if it still points to this activity, leaving another
        // activity's registration intact.
        if(RADYOMain.instance.lastActivity == this) {
            RADYOMain.instance.setLastActivity(null);
        }
        this.getClass().getSimpleName();
        isFinishing();

        boolean isRoot = isTaskRoot();

        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The tracked dialog is dismissed before super saves state; errors from dismiss are
        // ignored.
        if(currentDialog != null){
            try{
                currentDialog.dismiss();
            } catch (Exception e){}
            currentDialog = null;
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();

        this.getClass().getSimpleName();
        isFinishing();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }
}
