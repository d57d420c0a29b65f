/*
 * Collects a contact email and message, checks them, and sends them as feedback in the background.
 * The send button's listener rejects an empty trimmed message or an email that fails
 * DeviceUtils.isValidEmail by showing an alert, which it keeps in the static activeDialog. When
 * both pass, it saves the email as a setting, locks the form, builds a request address from the
 * two values and starts SendFeedbackTask. cancelSending undoes that lock and stops the task and
 * any stored connection, and back presses and onStop both call it. onPause and onResume hide the
 * stored dialog and show it again across a pause.
 */
package com.quasato.RADYO;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.net.HttpURLConnection;

import unnamed.MissingEmailOkListener;
import unnamed.MissingMessageOkListener;
import unnamed.DeviceUtils;
import unnamed.AppSettings;
import unnamed.RequestParams;
import unnamed.SendFeedbackTask;

import unnamed.AppInfo;
import androidx.appcompat.app.ActionBar;

public class ActivityContactForm
        extends RadyoActivity {

    public static final String					TAG2					= DeviceUtils.getClassTag(ActivityContactForm.class);

    /**
     * Only disconnected and cleared in cancelSending; it stays null unless other code stores a
     * connection in it.
     */
    public HttpURLConnection					connection				= null;
    /**
     * Static, so it outlives this activity object; it holds the alert last shown by the send
     * button's checks so onResume can show it again.
     */
    public static AlertDialog					activeDialog;
    public EditText										emailField				= null;
    public EditText										messageField			= null;
    public Button											sendButton				= null;
    public ProgressBar									progressBar				= null;
    /**
     * Handle of the running SendFeedbackTask, kept so cancelSending can cancel it; null when
     * nothing is being sent.
     */
    public AsyncTask<String, Integer, String>	sendTask				= null;

    /**
     * Can run more than once: the task and the connection are released only if set, then nulled so
     * a later call skips them. The view steps below reverse the lock applied in the send listener,
     * so onCreate must have run before this is called.
     */
    public final void cancelSending() {
        if (this.sendTask != null) {
            this.sendTask.cancel(true);
            this.sendTask = null;
        }
        try {
            if (this.connection != null) {
                this.connection.disconnect();
                this.connection = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.progressBar.setVisibility(View.INVISIBLE);
        this.sendButton.setEnabled(true);
        this.sendButton.setVisibility(View.VISIBLE);
        this.emailField.setEnabled(true);
        this.messageField.setEnabled(true);
    }

    @Override public void onBackPressed() {
        this.cancelSending();
        super.onBackPressed();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_form);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Final alias so the anonymous click listener can reach this activity's fields.
        final ActivityContactForm _this = this;
        this.progressBar = (ProgressBar)findViewById(R.id.loadingIndicator);
        this.emailField = (EditText)findViewById(R.id.editTextEmail);
        this.messageField = (EditText)findViewById(R.id.editTextMessage);
        TextView desc = (TextView)findViewById(R.id.textViewDesc);
        this.sendButton = (Button)findViewById(R.id.okButton);
        this.sendButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // A message of only whitespace counts as missing: for example "   " trims to
                // length 0, which is below 1.
                if (_this.messageField.getText().toString().trim().length() < 1) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(_this);
                    alert.setMessage(AppInfo.getString("MissingMessageDesc"));
                    alert.setTitle(AppInfo.getString("MissingMessage"));
                    alert.setPositiveButton(AppInfo.getString("OK"), new MissingMessageOkListener(_this));
                    alert.setCancelable(true);
                    ActivityContactForm.activeDialog = alert.create();
                    ActivityContactForm.activeDialog.show();
                } else {
                    String email = _this.emailField.getText().toString().trim();
                    if (!DeviceUtils.isValidEmail(email)) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(_this);
                        alert.setMessage(AppInfo.getString("MissingEmailDesc"));
                        alert.setTitle(AppInfo.getString("MissingEmail"));
                        alert.setNeutralButton(AppInfo.getString("OK"), new MissingEmailOkListener(_this));
                        alert.setCancelable(true);
                        ActivityContactForm.activeDialog = alert.create();
                        ActivityContactForm.activeDialog.show();
                    } else {
                        // The address is remembered as soon as it passes the check, whether or not
                        // the send later succeeds.
                        AppSettings.getInstance().putString("defaultContactEmail", email, false);

                        // Lock the form while sending so the input can't change or be sent twice;
                        // cancelSending undoes each of these steps.
                        _this.progressBar.setVisibility(View.VISIBLE);
                        _this.sendButton.setEnabled(false);
                        _this.sendButton.setVisibility(View.INVISIBLE);
                        _this.emailField.setEnabled(false);
                        _this.messageField.setEnabled(false);

                        // Both values are trimmed again from the fields, matching what was
                        // checked, and DeviceUtils.buildRequest turns them into the single address
                        // string the task runs with.
                        RequestParams params = new RequestParams();
                        params.values.put("email", _this.emailField.getText().toString().trim());
                        params.values.put("message", _this.messageField.getText().toString().trim());
                        String address = DeviceUtils.buildRequest(params);
                        // The activity is passed twice to the task's constructor, and the started
                        // task is kept for cancelSending.
                        _this.sendTask = new SendFeedbackTask(_this, _this).execute(new String[] { address });
                    }

                }
            }
        });
        // Hints, description, title and button text come from AppInfo.getString key lookups rather
        // than from the layout.
        this.emailField.setHint(AppInfo.getString("contactEmail"));
        this.messageField.setHint(AppInfo.getString("contactMessage"));
        desc.setText(AppInfo.getString("contactDesc"));
        ActionBar h = this.getSupportActionBar();
        if (h != null) {
            h.setHomeAsUpIndicator(R.drawable.ic_back_black_24dp);
            h.setTitle(AppInfo.getString("Contact"));
            h.setDisplayHomeAsUpEnabled(true);
        }
        this.sendButton.setText(AppInfo.getString("Send"));
    }

    public void onDestroy() {
        // The shared dialog belongs to this instance's window, so it is cleared whenever the
        // activity is destroyed.
        ActivityContactForm.activeDialog = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the home item is handled, and it goes through onBackPressed so any send is
        // cancelled first; every item is reported as consumed by returning true.
        switch (id) {
            case android.R.id.home:
                this.onBackPressed();
        }
        return true;
    }

    public void onPause() {
        // Cancelled here so the dialog window does not outlive the paused activity; the reference
        // stays set for onResume only if the dialog was still showing.
        if (activeDialog != null) {
            if (activeDialog.isShowing()) {
                activeDialog.cancel();
            } else {
                activeDialog = null;
            }
        }
        super.onPause();
    }

    public void onResume() {
        super.onResume();
        // Skipped while finishing so the dialog is not shown on a window that is going away.
        if (!this.isFinishing() && (activeDialog != null)) {
            activeDialog.show();
        }
    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        // Stopping the activity drops any send in progress and unlocks the form.
        this.cancelSending();
        super.onStop();
    }
}
