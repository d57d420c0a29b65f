/*
 * Builds the region picker: onCreate sets up the toolbar, fills a RegionGridAdapter with the list
 * regionsToShow picks from the launch intent, and inflates the mini player into its container. The
 * toolbar's home arrow goes back.
 */
package com.quasato.RADYO;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppInfo;
import unnamed.Country;
import unnamed.DeviceUtils;
import unnamed.RegionGridAdapter;

/**
 * The countries as a grid of flags (RegionGridAdapter rows of RegionButtons); a button opens its
 * country (RegionClickListener). With a "region" extra naming a country that has sub-regions, the
 * grid shows those instead.
 */
public class ActivityRegions extends RadyoActivity {

    public ListView regionList = null;
    public RegionGridAdapter adapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regions);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        RadyoActivity.showBackArrow(this);
        getSupportActionBar().setTitle(AppInfo.getString("Regions"));

        ViewGroup root = (ViewGroup) findViewById(R.id.root);
        regionList = (ListView) findViewById(R.id.regionList);
        adapter = new RegionGridAdapter(this);
        // Set before setAdapter, so the list reads it on its first layout without a data-change
        // notice.
        adapter.regions = regionsToShow();
        regionList.setAdapter(adapter);
        // The ten-dp divider is the gap between grid rows, converted to pixels for this screen's
        // density.
        regionList.setDividerHeight(DeviceUtils.dpToPx(10));
        regionList.setSelector(android.R.color.transparent);

        MiniPlayerView.inflateInto(this, (ViewGroup) findViewById(R.id.containerMiniPlayer));
    }

    /**
     * Falls back to all countries when the extra is missing, names no known country, or names one
     * without children. A country with three children yields that country's own list of three,
     * while the fallback is a fresh copy.
     */
    public List<Country> regionsToShow() {
        String code = getIntent().getStringExtra("region");
        if (code != null) {
            Country parent = AppInfo.getCountries().findCountry(code);
            if (parent != null && parent.children != null && parent.children.size() > 0) {
                return parent.children;
            }
        }
        return new ArrayList<>(AppInfo.getCountries());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's back arrow arrives as android.R.id.home and is consumed here, so it acts
        // like the system back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
