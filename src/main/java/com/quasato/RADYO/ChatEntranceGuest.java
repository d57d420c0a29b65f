/*
 * Shows the guest chat entry screen, with localized texts for the title, checkboxes, buttons and
 * two info paragraphs. The guest button opens ChatMainActivity only after the terms and age boxes
 * are both ticked. The code button opens ChatEntranceMember in invitation-code mode. Both routes
 * forward the incoming "chatrooms" parcelable list and close this screen.
 */
package com.quasato.RADYO;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.checkbox.MaterialCheckBox;

import unnamed.AppInfo;
import unnamed.DeviceUtils;
import unnamed.TouchFeedbackListener;

import androidx.appcompat.app.ActionBar;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class ChatEntranceGuest extends AppCompatActivity {
    static {
        DeviceUtils.getClassTag(ChatEntranceGuest.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.chat_entrance_guest);

        final MaterialCheckBox checkTerms;
        final MaterialCheckBox checkAge;

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle(AppInfo.localized("ChatMainTitle"));
            ab.setDisplayShowHomeEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeButtonEnabled(true);
            ab.setDisplayShowTitleEnabled(true);
            ab.setHomeAsUpIndicator(R.drawable.ic_back_black_24dp);
        }

        checkTerms = findViewById(R.id.checkbox_terms);
        // The terms text is parsed as HTML, and LinkMovementMethod makes any links inside it
        // tappable without toggling the checkbox.
        checkTerms.setText(Html.fromHtml(AppInfo.localized("ChatRegistrationTermsCheck")));
        checkTerms.setMovementMethod(LinkMovementMethod.getInstance());

        checkAge = findViewById(R.id.checkbox_age);
        checkAge.setText(AppInfo.localized("ChatRegisterAgeText"));

        Button buttonLogin = findViewById(R.id.button_login);
        buttonLogin.setText(AppInfo.localized("ChatRegistrationLoginGuest"));
        buttonLogin.setOnTouchListener(new TouchFeedbackListener("#FF444444", 0.92f));

        Button buttonLoginCode = findViewById(R.id.button_code);
        buttonLoginCode.setText(AppInfo.localized("ChatRegistrationLoginCode"));
        buttonLoginCode.setOnTouchListener(new TouchFeedbackListener("#FF444444", 0.92f));

        TextView info = findViewById(R.id.info);
        info.setText(AppInfo.localized("ChatRegistrationInfo"));

        TextView info2 = findViewById(R.id.info2);
        info2.setText(AppInfo.localized("ChatRegistrationInfo2"));

        buttonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Terms are checked before age, so only the first unmet condition is reported per
                // tap. setError with an empty string shows the error marker without a message, and
                // setError(null) removes it once the box is ticked.
                if (!checkTerms.isChecked()) {
                    checkTerms.setError("");
                    AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(ChatEntranceGuest.this);
                    alertDialogBuilder2.setMessage(AppInfo.localized("ChatMustAcceptTerms"));
                    alertDialogBuilder2.setCancelable(true);
                    alertDialogBuilder2.setNeutralButton(AppInfo.localized("OK"), null);
                    alertDialogBuilder2.create().show();
                    return;
                } else {
                    checkTerms.setError(null);
                }
                if (!checkAge.isChecked()) {
                    checkAge.setError("");
                    AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(ChatEntranceGuest.this);
                    alertDialogBuilder2.setMessage(AppInfo.localized("ChatMustAcceptAge"));
                    alertDialogBuilder2.setCancelable(true);
                    alertDialogBuilder2.setNeutralButton(AppInfo.localized("OK"), null);
                    alertDialogBuilder2.create().show();
                    return;
                } else {
                    checkAge.setError(null);
                }
                Intent intent = new Intent(ChatEntranceGuest.this, ChatMainActivity.class);
                intent.putParcelableArrayListExtra("chatrooms", getIntent().getParcelableArrayListExtra("chatrooms"));
                // finish comes before startActivity, so this screen is not left on the back stack
                // and back from the next screen does not return here.
                finish();
                startActivity(intent);
            }
        });

        buttonLoginCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChatEntranceGuest.this, ChatEntranceMember.class);
                intent.putParcelableArrayListExtra("chatrooms", getIntent().getParcelableArrayListExtra("chatrooms"));
                intent.putExtra("has_invitation_code", true);
                // The flag marks that the member screen was opened for code entry, and the empty
                // string means no code is filled in yet.
                intent.putExtra("invitation_code", "");
                finish();
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        // Every menu item is reported as handled, though only the home item triggers an action.
        return true;
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // Only leaves a Crashlytics breadcrumb. Any exception from logging is swallowed so that it
        // cannot interrupt resuming.
        try {
            FirebaseCrashlytics.getInstance().log("chatentranceguest_onpostresume");
        } catch (Exception ignored) {
        }
    }
}
