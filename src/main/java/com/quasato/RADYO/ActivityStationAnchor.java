/*
 * Shows a shareable address for one station and lets the user copy it. The station is looked up
 * from the intent extras "i" and "st", and the activity closes if either is missing or the lookup
 * fails. updateAddress prefers the station's "link" extra and otherwise builds a share address
 * from guid and logo. For STATION_TYPE_NORMAL stations a link is fetched while a loading dialog
 * blocks input, and onStationFetched fills it in. Other station types can open
 * ActivityStationAnchorAdvanced, whose returned guid and logo feed the next updateAddress.
 */
package com.quasato.RADYO;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.ActionBar;
import unnamed.AppInfo;
import unnamed.ButtonStyler;
import unnamed.LoadingDialog;
import unnamed.Station;
import unnamed.StationFetchListener;
import unnamed.StationRepository;
import unnamed.DeviceUtils;

public class ActivityStationAnchor extends RadyoActivity implements StationFetchListener
{
    public static final String TAG = DeviceUtils.getClassTag(ActivityStationAnchor.class);

    /**
     * Holds the shown address; the copy button copies whatever text it currently has, including
     * user edits.
     */
    public EditText addressEdit = null;

    public Station station = null;

    /**
     * guid and logo stay null until onActivityResult receives data, and Station.buildShareUrl
     * receives them as they are.
     */
    public String guid = null;
    public String logo = null;

    public LoadingDialog progressDialog;

    /**
     * Does nothing until onCreate has loaded the station, so an early onActivityResult cannot
     * overwrite the field.
     */
    public void updateAddress() {
        if (station == null) { return; }

        String s = station.getExtraString("link");
        if (s == null) {
            s = Station.buildShareUrl(true, station, guid, logo);
        }

        addressEdit.setText(s);
    }

    //////////////////////////////
    // IMPLEMENT: Station Listener
    //////////////////////////////

    @Override
    public void onStationFetched(Station station) {
        // Runs once the fetch started in onCreate completes; the dialog was made non-cancelable,
        // so this is what closes it.
        if (progressDialog.isShowing()) { progressDialog.dismiss(); }

        // The parameter shadows the field. The fetched station's link is copied into the loaded
        // station's extras, where updateAddress then finds it.
        this.station.putExtra("link", station.getExtraString("link"));

        updateAddress();
    }

    /////////////
    // OVERRIDE
    /////////////

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result carrying data overwrites guid and logo whatever its codes; a result without
        // data keeps the previous values.
        if (data != null) {
            guid = data.getStringExtra("guid");
            logo = data.getStringExtra("logo");
        }

        updateAddress();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_stationanchor);

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);

        Intent intent = this.getIntent();
        String s = intent.getStringExtra("i");
        int n = intent.getIntExtra("st", -1);
        // A missing "i" extra or an "st" below zero (the default -1) ends the activity before any
        // view is set up.
        if (s == null || n < 0) {
            finish();
            return;
        }

        Station.StationType stationType = Station.StationType.fromCode(n);

        station = StationRepository.getInstance().getStation(s, stationType);
        if (station == null) {
            finish();
            return;
        }

        TextView descView = (TextView)findViewById(R.id.textViewDesc);
        TextView stationNameView = (TextView)findViewById(R.id.textViewStationName);
        Button advancedButton = (Button)findViewById(R.id.advancedButton);
        Button copyButton = (Button)findViewById(R.id.copyButton);

        ButtonStyler.style(copyButton);
        ButtonStyler.style(advancedButton);

        addressEdit = (EditText)findViewById(R.id.editTextStationAddress);

        descView.setText(AppInfo.getString("StationAddressMainDesc"));
        copyButton.setText(AppInfo.getString("CopyAddress"));

        // Normal stations get the extra description and no advanced button; every other type gets
        // the button that opens the guid/logo editor.
        if (station != null && station.type == Station.StationType.STATION_TYPE_NORMAL) {
            descView.setText(descView.getText() + "\n\n" + AppInfo.getString("StationAddressDetailDesc2"));

            advancedButton.setVisibility(View.GONE);
        }else{
            advancedButton.setVisibility(View.VISIBLE);
            advancedButton.setText(AppInfo.getString("StationAddressDetailDesc"));
        }

        stationNameView.setText(station.name);

        updateAddress();

        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RadyoTrek.logEventWithParam("anchor_action", "action", "copy_address");


                ClipboardManager clipboard = (ClipboardManager)
                        getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("radyolink", addressEdit.getText());
                clipboard.setPrimaryClip(clip);
            }
        });

        advancedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mainIntent = new Intent(ActivityStationAnchor.this,
                        ActivityStationAnchorAdvanced.class);
                // Request code 1 brings the editor's guid and logo back through onActivityResult.
                ActivityStationAnchor.this.startActivityForResult(mainIntent, 1);
            }
        });

        ActionBar actionBar = this.getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back_black_24dp);
        actionBar.setTitle(AppInfo.getString("BarMenuItemAchor"));

        progressDialog = new LoadingDialog(this);
        Window window = progressDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        // The dialog can't be cancelled, so only onStationFetched closes it.
        progressDialog.setCancelable(false);

        if (this.station != null && this.station.type == Station.StationType.STATION_TYPE_NORMAL) {
            // This activity is passed as the StationFetchListener, so the result comes back
            // through onStationFetched.
            ActivityNowPlaying.fetchRadyoLink(this, null, this.station);

            progressDialog.setLoadingText(AppInfo.getString("PleaseWaitFetchingRadyoLink"));

            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
