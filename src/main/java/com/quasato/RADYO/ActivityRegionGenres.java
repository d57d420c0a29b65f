/*
 * Shows the genres of the one region named by the "region" intent extra. onCreate builds the list
 * and a spinner, titles the action bar with the Country name, subscribes to
 * RADYO_CURRENT_GENRES_CHANGED and then asks RadioStationManager to load the region. When the
 * event arrives, the spinner is hidden and the list is filled with an auto-scan entry, the genre
 * with id 0 and then the manager's genre list. A pending station id held by RADYOMain is then
 * played once and reset.
 */
package com.quasato.RADYO;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import unnamed.AppInfo;
import unnamed.Clock;
import unnamed.DeviceUtils;
import unnamed.GenreAdapter;
import unnamed.GenreItem;
import unnamed.RdyEventBus;
import unnamed.Country;
import unnamed.StationRepository;
import unnamed.Station;
import unnamed.StringUtils;

public class ActivityRegionGenres extends RadyoActivity implements RdyEventBus.Listener {
    public static final String TAG8 = DeviceUtils.getClassTag(ActivityRegionGenres.class);
    public ListView genreList = null;
    public ViewGroup rootLayout = null;
    public String regionName = null;
    public GenreAdapter genreAdapter = null;
    public ProgressBar loadingBar = null;
    public long instanceTime = Clock.now();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The region extra is used both to build the title and to tell RadioStationManager which
        // region to load.
        this.regionName = getIntent().getStringExtra("region");
        this.setContentView(R.layout.activity_region_genres);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        this.rootLayout = (ViewGroup) this.findViewById(R.id.root);
        this.genreList = new ListView(this);
        this.genreList.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));

        this.genreAdapter = new GenreAdapter(this);
        this.genreList.setAdapter(genreAdapter);
        this.genreList.setBackgroundColor(0xff000000);
        this.genreList.setCacheColorHint(getResources().getColor(android.R.color.transparent));
        this.genreList.setSelector(android.R.color.transparent);
        this.genreList.setDividerHeight(0);
        this.rootLayout.addView(genreList);

        this.loadingBar = new ProgressBar(this, null, android.R.attr.progressBarStyleLarge);
        this.loadingBar.setIndeterminate(true);
        RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Rules that center the spinner in its parent while the region loads.
        loadingParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
        loadingParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        loadingParams.addRule(RelativeLayout.CENTER_VERTICAL);
        this.loadingBar.setLayoutParams(loadingParams);
        this.rootLayout.addView(loadingBar);

        RadyoActivity.showBackArrow(this);

        String region;
        // If building the Country or reading its name throws, the title is left empty and the
        // screen still loads.
        try {
            Country region2 = new Country(this.regionName);
            region = region2.getName();
        } catch(Exception e) {
            region = "";
            e.printStackTrace();
        }

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(region);

        // The subscription is made before loadRegion, so an event posted by the load reaches this
        // activity.
        RdyEventBus.getInstance().register(this, RdyEventBus.EventType.RADYO_CURRENT_GENRES_CHANGED);
        loadingBar.setVisibility(View.VISIBLE);
        RadioStationManager.getInstance().loadRegion(this.regionName);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuItem searchItem = menu.add(0, 3000, 0, "Search");
        searchItem.setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS);
        searchItem.setIcon(R.drawable.ic_action_search);

        MenuItem helpItem = menu.add(0, 3003, 0, "Help");
        helpItem.setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS);
        helpItem.setIcon(R.drawable.action_help);
        return true;
    }

    @Override
    public void onDestroy() {
        RdyEventBus.getInstance().unregisterFor(this, RdyEventBus.EventType.RADYO_CURRENT_GENRES_CHANGED);
        super.onDestroy();
    }

    /**
     * Up navigation returns true; search opens ActivitySearch without a transition and returns
     * false, as do help and unhandled ids.
     */
    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home: {
                try {
                    this.onBackPressed();
                } catch(Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            case 3000: {
                startActivity(new Intent(ActivityRegionGenres.this, ActivitySearch.class));
                overridePendingTransition(0, 0);
                return false;
            }
            case 3003: {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(AppInfo.getString("Help"));
                builder.setMessage(AppInfo.getString("InfoGenrePage"));
                builder.setCancelable(true);
                builder.setNeutralButton(AppInfo.getString("OK"), null);
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                break;
            }
        }
        return false;
    }

    @Override
    public String uniqueOwnerIdentification() {
        return ActivityRegionGenres.class.getName() + this.instanceTime;
    }

    @Override
    public void onRdyEventHappened(RdyEventBus.EventType eventType, Object info) {
        switch(eventType) {
            case RADYO_CURRENT_GENRES_CHANGED: {
                loadingBar.setVisibility(View.GONE);
                ArrayList<GenreItem> genreItems = new ArrayList<>();
                // The auto-scan entry always comes first, with an empty name and id -2.
                GenreItem autoGenre = new GenreItem("", -2);
                autoGenre.title = AppInfo.getString("AutoScanMode");
                genreItems.add(autoGenre);
                GenreItem emptyGenre = null;
                RadioStationManager radioStationManager = RadioStationManager.getInstance();
                // The localized name key is "genre_" plus the app language code, so "en" reads
                // "genre_en" from the genre's map.
                String key = StringUtils.newBuilder("genre_").append(AppInfo.getInstance().languageCode).toString();
                // Genre keys are parsed as integers, and the loop stops at the first key equal to
                // 0; if none matches, null is added in its place.
                for(String genreCode : radioStationManager.genreMap.keySet()) {
                    int genreId = Integer.parseInt(genreCode);
                    if(genreId == 0) {
                        emptyGenre = new GenreItem(radioStationManager.genreMap.get(genreCode).get(key), genreId);
                        break;
                    }
                }
                genreItems.add(emptyGenre);
                genreItems.addAll(RadioStationManager.getInstance().genreList);
                this.genreAdapter.items = genreItems;
                this.genreAdapter.notifyDataSetChanged();
                // A positive pending id is looked up as a normal station by its decimal string and
                // reset to -1 before playback, so it is handled only once.
                if(RADYOMain.instance.pendingStationId > 0) {
                    Station station = StationRepository.getInstance().getStation(StringUtils.newBuilder("").append(RADYOMain.instance.pendingStationId).toString(), Station.StationType.STATION_TYPE_NORMAL);
                    RADYOMain.instance.pendingStationId = -1;
                    if (station != null) {
                        RadioStationManager.getInstance().playStation(station, true, true);
                    }
                }
                break;
            }
        }
    }
}
