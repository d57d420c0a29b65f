/*
 * Shows the user's custom stations as a StationListFragment under a toolbar, with a mini player
 * and an ad view added into the root layout. The options menu holds an add button that opens
 * ActivityCustomStationsForm and a help button that shows an explanatory alert. The home item is
 * routed through onBackPressed. finishActivityNow returns to MainActivity when this activity is
 * the only one in its task.
 */
package com.quasato.RADYO;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import unnamed.StationListFragment;
import unnamed.DeviceUtils;
import unnamed.AppInfo;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class ActivityCustomStations
        extends RadyoActivity {

    static {
        DeviceUtils.getClassTag(ActivityCustomStations.class);
    }

    @Override
    public void finishActivityNow() {
        // When this activity is the task root, finishing alone would leave nothing behind it, so
        // MainActivity is started with FLAG_ACTIVITY_CLEAR_TOP before this one finishes.
        if (isTaskRoot()) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.startActivity(intent);
            this.finish();
        } else {
            this.finish();
            // no transition animation
            this.overridePendingTransition(0, 0);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customstations);
        // The root group is looked up first because the mini player, the ad view and the enter
        // reveal all attach to it.
        ViewGroup viewGroup = findViewById(R.id.root);
        MiniPlayerView.inflateInto(this, viewGroup);
        RAdControllerViewGroup.addAdView(this, viewGroup, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", false);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        this.startEnterReveal(savedInstanceState, viewGroup);
        // On recreation the fragment manager restores the existing fragment, so adding it only on
        // a fresh start avoids a second list stacked in R.id.content.
        if (savedInstanceState == null) {
            StationListFragment fragment = new StationListFragment();
            FragmentManager m = this.getSupportFragmentManager();
            FragmentTransaction transaction = m.beginTransaction();
            transaction.add(R.id.content, fragment);
            transaction.commit();
        }
        RadyoActivity.showHomeIcon(this);

        ActionBar h = this.getSupportActionBar();
        if (h != null) {
            h.setDisplayShowTitleEnabled(true);
            String titleStr = AppInfo.getString("SectionCustomStations");
            h.setTitle(titleStr);
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Item ids 1 and 3003 are the values onOptionsItemSelected switches on, so changing one
        // here means changing the matching case.
        MenuItem item = menu.add(Menu.NONE, 1, Menu.NONE, "");
        item.setIcon(android.R.drawable.ic_menu_add);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        item = menu.add(Menu.NONE, 3003, Menu.NONE, "Help");
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setIcon(R.drawable.action_help);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case 1:
                Intent intent = new Intent(this, ActivityCustomStationsForm.class);
                this.startActivity(intent);
                break;
            case 3003:
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle(AppInfo.getString("Help"));
                alert.setMessage(AppInfo.getString("InfoCustomStations"));
                alert.setCancelable(true);

                // With a null listener, the OK button only dismisses the dialog.
                alert.setNeutralButton(AppInfo.getString("OK"), null);
                AlertDialog alertDialog = alert.create();
                alertDialog.show();
                break;
            case android.R.id.home:
                this.onBackPressed();
                break;
        }
        // The result comes from the superclass for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }
}
