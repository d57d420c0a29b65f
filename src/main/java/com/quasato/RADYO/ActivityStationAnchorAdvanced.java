/*
 * Form that collects a station GUID and a logo address and returns both to the activity that
 * started it. Apply sends them back as the "guid" and "logo" extras with result code 1 and closes
 * the screen. ActivityStationAnchor reads those extras in onActivityResult to rebuild its share
 * address. Leaving through the back or home button returns no data.
 */
package com.quasato.RADYO;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.ActionBar;
import unnamed.AppInfo;

public class ActivityStationAnchorAdvanced extends RadyoActivity
{
    ///////////
    // FIELDS
    ///////////

    public TextView logoDescView = null;
    public EditText guidEdit = null;
    public TextView guidTitleView = null;
    public TextView guidDescView = null;
    public TextView logoTitleView = null;
    public EditText logoEdit = null;
    public Button applyButton = null;

    ////////////////
    // METHODS
    ////////////////

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_stationanchoradvanced);

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);

        logoDescView = (TextView)findViewById(R.id.textViewLogoDesc);
        guidEdit = (EditText)findViewById(R.id.editTextGuid);
        guidTitleView = (TextView)findViewById(R.id.textViewGuid);
        guidDescView = (TextView)findViewById(R.id.textViewDesc);
        logoTitleView = (TextView)findViewById(R.id.textViewLogo);
        logoEdit = (EditText)findViewById(R.id.editTextLogo);
        applyButton = (Button)findViewById(R.id.applyButton);

        guidDescView.setText(AppInfo.getString("GuidDesc"));
        guidTitleView.setText(AppInfo.getString("GuidTitle"));
        logoTitleView.setText(AppInfo.getString("LogoURL"));
        logoDescView.setText(AppInfo.getString("LogoInfo"));
        applyButton.setText(AppInfo.getString("Apply"));

        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RadyoTrek.logEventWithParam("anchor_action", "action", "apply_advanced");

                Intent intent = new Intent();
                intent.putExtra("logo", logoEdit.getText().toString());
                intent.putExtra("guid", guidEdit.getText().toString());
                // Empty fields are returned as empty strings, not left out; the receiving side
                // reads the extras without checking the result code.
                setResult(1, intent);
                finish();
            }
        });

        ActionBar actionBar = this.getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back_black_24dp);
        actionBar.setTitle(AppInfo.getString("BarMenuItemAchor"));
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
