/*
 * Hosts the station list and lets the user switch between a plain and a gallery layout.
 * showFragment reads the "listingStyle" setting (default "plain") and replaces the content
 * container with the matching fragment, passing on the intent extras as its arguments. The style
 * action flips that setting based on the fragment currently shown, updates its icon, rebuilds the
 * fragment and saves the settings. A one-time info dialog about list styles is shown on the first
 * onCreate where the "dontExplainListStyle" flag is unset.
 */
package com.quasato.RADYO;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import unnamed.AppInfo;
import unnamed.AppSettings;
import unnamed.GalleryStationsFragment;
import unnamed.PlainStationsFragment;

public class ActivityStations extends RadyoActivity
{

    /////////////
    // METHODS
    /////////////

    public final void showFragment()
    {
        Fragment fragment = null;

        // Any value other than "plain" selects the gallery fragment.
        if ("plain".equals(AppSettings.getInstance().getString("listingStyle", "plain"))) {
            fragment = new PlainStationsFragment();
        }else{
            fragment = new GalleryStationsFragment();
        }
        // The activity's intent extras are passed on unchanged, so whatever parameters started
        // this screen reach either fragment.
        fragment.setArguments(getIntent().getExtras());

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content, fragment);
        transaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_stations);

        ViewGroup rootLayout = (ViewGroup)findViewById(R.id.root);
        MiniPlayerView.inflateInto(this, rootLayout);
        RAdControllerViewGroup.addAdView(this, rootLayout, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", false);

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);

        // After recreation the fragment manager restores the existing fragment, so a new one is
        // only added on a fresh start.
        if (savedInstanceState == null) {
            this.showFragment();
        }

        RadyoActivity.showBackArrow(this);

        if (!AppSettings.getInstance().getBoolean("dontExplainListStyle", false)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(AppInfo.getString("Info"));
            builder.setMessage(AppInfo.getString("InfoListStyle"));
            builder.setPositiveButton(AppInfo.getString("OK"), null);

            AlertDialog dialog = builder.create();
            dialog.show();

            // Setting the flag right after showing the dialog makes the explanation appear only
            // once.
            AppSettings.getInstance().put("dontExplainListStyle", Boolean.TRUE, false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        MenuItem nowPlaying = menu.add(Menu.NONE, 3333, Menu.NONE, "Now Playing");
        nowPlaying.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        nowPlaying.setIcon(R.drawable.action_nowplaying);

        MenuItem search = menu.add(Menu.NONE, 3000, Menu.NONE, "Search");
        search.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        search.setIcon(R.drawable.ic_action_search);

        MenuItem style = menu.add(Menu.NONE, 3400, Menu.NONE, "Style");
        style.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        boolean useListingStyle = "plain".equals(AppSettings.getInstance().getString("listingStyle", "plain"));
        // The icon shows the style the user would switch to: a grid icon while the plain list is
        // shown, and a list icon in gallery mode.
        if (useListingStyle) {
            style.setIcon(R.drawable.view_as_grid);
        }else{
            style.setIcon(R.drawable.view_as_list);
        }

        MenuItem help = menu.add(Menu.NONE, 3003, Menu.NONE, "Help");
        help.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        help.setIcon(R.drawable.action_help);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
        } else if (itemId == 3000) {
            Intent mainIntent4 = new Intent(
                    ActivityStations.this, ActivitySearch.class);
            ActivityStations.this.startActivity(mainIntent4);
            overridePendingTransition(0, 0);
        } else if (itemId == 3333) {
            Intent mainIntent = new Intent(
                    ActivityStations.this, ActivityNowPlaying.class);
            ActivityStations.this.startActivity(mainIntent);
        } else if (itemId == 3400) {
            List<Fragment> fragments =
                    getSupportFragmentManager().getFragments();
            // The current style is taken from the type of the first fragment in the manager, not
            // from the stored setting.
            Fragment fragment = fragments.get(0);
            if (fragment instanceof GalleryStationsFragment) {
                AppSettings.getInstance().put("listingStyle", "plain", false);
                item.setIcon(R.drawable.view_as_grid);
            }else{
                AppSettings.getInstance().put("listingStyle", "gallery", false);
                item.setIcon(R.drawable.view_as_list);
            }

            // The setting has to be written before showFragment, because showFragment reads it to
            // choose the new fragment.
            this.showFragment();

            AppSettings.getInstance().save();
        } else if (itemId == 3003) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(AppInfo.getString("Help"));
            builder.setMessage(AppInfo.getString("InfoStationsPage"));
            builder.setCancelable(true);
            builder.setNeutralButton(AppInfo.getString("OK"),
                    null);
            AlertDialog dialog = builder.create();
            dialog.show();
        }
        // Every branch ends here, so false is returned even for handled items.
        return false;
    }

}
