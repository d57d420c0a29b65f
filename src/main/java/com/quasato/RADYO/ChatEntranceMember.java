/*
 * Runs the chat sign-up screen: it reads the user's username, optional email, optional invitation
 * code and two required checkboxes, then posts a registration request to the configured server.
 * The login button's listener checks inputs in a fixed order and stops at the first failure. It
 * then gathers any purchase or reward proofs stored in shared preferences and sends the request
 * only if there is at least one proof or an invitation code. The result comes back through the
 * event bus: a token opens the main chat screen, and a server error code opens a matching dialog.
 */
package com.quasato.RADYO;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputLayout;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.AppHolder;
import unnamed.AppInfo;
import unnamed.AuthCallback;
import unnamed.ChatManager;
import unnamed.HttpRequest;
import unnamed.PurchaseChecker;
import unnamed.LoadingDialog;
import unnamed.RadyoRewardStore;
import unnamed.RdyEventBus;
import unnamed.RequestParams;
import unnamed.Clock;
import unnamed.DeviceUtils;

import androidx.appcompat.app.ActionBar;

/**
 * Listens on the event bus for the registration result; the bus identifies this listener by
 * uniqueOwnerIdentification.
 */
public class ChatEntranceMember extends AppCompatActivity implements RdyEventBus.Listener {
    static {
        DeviceUtils.getClassTag(ChatEntranceMember.class);
    }

    /**
     * Taken when the instance is constructed, and used only to make this instance's owner id
     * differ from that of other instances of the same class.
     */
    public long creationTime = Clock.now();
    public EditText emailInput, codeInput, usernameInput;
    public TextInputLayout emailLayout, codeLayout, usernameLayout;
    public LoadingDialog progressDialog;
    /**
     * Copied from the launching intent's "has_invitation_code" extra, false when absent; when
     * true, the code field is shown and must be non-empty before submitting.
     */
    public boolean hasInvitationCode;

    /**
     * A username passes only if it fully matches the pattern and is at least 4 characters long;
     * the activity parameter is not used.
     */
    public static boolean isValidUsername(ChatEntranceMember activity, String username) {
        // One leading and one trailing character from letters, digits or underscore, with up to 23
        // characters between them, so 25 at most; a dot is allowed only in the middle and never
        // twice in a row. For example, "ab.c" matches, but ".abc", "abc." and "a..bc" do not.
        String regex = "^([A-Za-z0-9_](?:(?:[A-Za-z0-9_]|(?:\\.(?!\\.))){0,23}(?:[A-Za-z0-9_]))?)$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(username);
        // The anchors make find() act as a whole-string match; the length check rejects one- to
        // three-character names that the pattern alone would accept.
        return matcher.find() && username.length() >= 4;
    }

    /**
     * Maps a server error code to a dialog; email, username and invalid_code return focus to the
     * field at fault, and any other code, including "unknown", shows the code in brackets after a
     * generic message.
     */
    public final void showRegistrationError(String error) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(AppInfo.getString("ChatCouldNotRegister"));

        switch (error) {
            case "email":
                builder.setMessage(AppInfo.getString("ChatInvalidEmail"));
                builder.setNeutralButton(AppInfo.getString("OK"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        emailLayout.requestFocus();
                    }
                });
                break;
            case "username":
                builder.setMessage(AppInfo.getString("ChatUsernameTaken"));
                builder.setNeutralButton(AppInfo.getString("OK"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        usernameLayout.requestFocus();
                    }
                });
                break;
            case "invalid_code":
                builder.setMessage(AppInfo.getString("ChatServerRejectedCode"));
                builder.setNeutralButton(AppInfo.getString("OK"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        codeLayout.requestFocus();
                    }
                });
                break;
            // Offers three exits, each of which closes this screen: open the contact form, open
            // the store, or just leave.
            case "nosource":
                final ChatEntranceMember self = this;
                builder.setMessage(AppInfo.getString("ChatErrorNosource"));
                builder.setNegativeButton(AppInfo.getString("AboutContactForm"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        Intent intent = new Intent(self, ActivityContactForm.class);
                        // This screen finishes before the next one starts, so the user does not
                        // come back to the sign-up form when pressing back.
                        finish();
                        startActivity(intent);
                    }
                });
                builder.setPositiveButton(AppInfo.getString("ChatGetGoldenNote"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        Intent intent = new Intent(self, ActivityStore.class);
                        finish();
                        startActivity(intent);
                    }
                });
                builder.setNeutralButton(AppInfo.getString("ChatTryAgainLater"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        finish();
                    }
                });
                break;
            // Also used when the event arrives with no data, in which case the message ends in
            // "(unknown)".
            default:
                builder.setMessage(AppInfo.getString("ChatUnknownError") + " (" + error + ")");
                builder.setNeutralButton(AppInfo.getString("OK"), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        emailLayout.requestFocus();
                    }
                });
                break;
        }

        builder.create().show();
    }

    /**
     * Any touch anywhere hides the soft keyboard and clears focus from the focused view, then
     * passes the event on as usual, so taps on buttons still work.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

            view.clearFocus();
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Builds the form, labels every view with strings from AppInfo, and creates the loading dialog
     * last. The click listener reads progressDialog only when a click happens, which is after this
     * method has assigned it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hasInvitationCode = getIntent().getBooleanExtra("has_invitation_code", false);

        // Registering before the layout is set up means no registration result can be missed;
        // onDestroy undoes this.
        RdyEventBus.getInstance().register(this, RdyEventBus.EventType.CHAT_REGISTRATION_RESULT);
        setContentView(R.layout.chat_entrance_member);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setTitle(AppInfo.getString("ChatMainTitle"));
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back_black_24dp);
        }

        final CheckBoxWithLinks termsBox = findViewById(R.id.checkbox_terms);
        // The terms text is HTML, and LinkMovementMethod makes its links tappable inside the
        // checkbox label.
        termsBox.setText(Html.fromHtml(AppInfo.getString("ChatRegistrationTermsCheck")));
        termsBox.setMovementMethod(LinkMovementMethod.getInstance());

        emailLayout = findViewById(R.id.text_layout_email);
        emailInput = findViewById(R.id.text_email);
        emailLayout.setHint(AppInfo.getString("ChatRegistrationHintEmail"));

        codeLayout = findViewById(R.id.text_layout_code);
        codeInput = findViewById(R.id.text_code);
        codeLayout.setHint(AppInfo.getString("ChatRegistrationHintCode"));

        // The code field becomes visible only in invitation mode; otherwise it keeps the
        // visibility set in the layout.
        if (hasInvitationCode) {
            codeLayout.setVisibility(View.VISIBLE);
        }

        usernameLayout = findViewById(R.id.text_layout_username);
        usernameInput = findViewById(R.id.text_username);
        usernameLayout.setHint(AppInfo.getString("ChatRegistrationHintUsername"));
        usernameInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            // Re-checks the username on every edit, so the error shows or clears live, using the
            // same rule the submit button applies.
            @Override
            public void afterTextChanged(Editable editable) {
                String username = editable.toString();

                if (!isValidUsername(ChatEntranceMember.this, username)) {
                    usernameLayout.setErrorEnabled(true);
                    usernameLayout.setError(AppInfo.getString("ChatCheckUsername"));
                } else {
                    usernameLayout.setErrorEnabled(false);
                }
            }
        });

        final MaterialCheckBox ageBox = findViewById(R.id.checkbox_age);
        ageBox.setText(AppInfo.getString("ChatRegisterAgeText"));

        Button loginButton = findViewById(R.id.button_login);
        loginButton.setText(AppInfo.getString("ChatRegistrationLogin"));

        TextView info = findViewById(R.id.info);
        info.setText(AppInfo.getString("ChatRegistrationInfo"));

        TextView info2 = findViewById(R.id.info2);
        info2.setText(AppInfo.getString("ChatRegistrationInfo2"));

        // Checks run in a fixed order: invitation code, terms, age, username, then email. Each
        // failure marks its own field or shows a dialog and returns at once, so only the first
        // problem is reported.
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (hasInvitationCode) {
                    String invitationCode = codeInput.getText().toString();

                    if (TextUtils.isEmpty(invitationCode)) {
                        codeLayout.setErrorEnabled(true);
                        codeLayout.setError(AppInfo.getString("ChatCheckInvitationCode"));

                        return;
                    }

                    codeLayout.setErrorEnabled(false);
                }

                if (!termsBox.isChecked()) {
                    // An empty error string marks the checkbox with an error icon but no text; the
                    // dialog carries the message, and the mark is cleared once the box is ticked.
                    termsBox.setError("");
                    AlertDialog.Builder builder = new AlertDialog.Builder(ChatEntranceMember.this);
                    builder.setMessage(AppInfo.getString("ChatMustAcceptTerms"));
                    builder.setCancelable(true);
                    builder.setNeutralButton(AppInfo.getString("OK"), null);

                    builder.create().show();

                    return;
                }

                termsBox.setError(null);

                if (!ageBox.isChecked()) {
                    ageBox.setError("");
                    AlertDialog.Builder builder = new AlertDialog.Builder(ChatEntranceMember.this);
                    builder.setMessage(AppInfo.getString("ChatMustAcceptAge"));
                    builder.setCancelable(true);
                    builder.setNeutralButton(AppInfo.getString("OK"), null);

                    builder.create().show();

                    return;
                }

                ageBox.setError(null);

                if (!isValidUsername(ChatEntranceMember.this, usernameInput.getText().toString())) {
                    usernameLayout.setErrorEnabled(true);
                    usernameLayout.setError(AppInfo.getString("ChatCheckUsername"));

                    return;
                }

                usernameLayout.setErrorEnabled(false);
                String email = emailInput.getText().toString();
                boolean isEmailEmpty = TextUtils.isEmpty(email);
                // Email is optional: an empty field passes, and only a non-empty address that
                // fails the platform's email pattern is rejected.
                boolean isInvalidEmail = !Patterns.EMAIL_ADDRESS.matcher(email).matches();

                if (!isEmailEmpty && isInvalidEmail) {
                    emailLayout.setErrorEnabled(true);
                    emailLayout.setError(AppInfo.getString("ChatCheckEmail"));

                    return;
                }

                emailLayout.setErrorEnabled(false);

                String invitationCode = codeInput.getText().toString();
                ChatManager chatManager = ChatManager.getInstance();
                String username = usernameInput.getText().toString();
                String emailAddress = emailInput.getText().toString();

                // An empty code becomes null, so the checks below treat "no code" the same whether
                // or not the field was shown.
                if (TextUtils.isEmpty(invitationCode)) {
                    invitationCode = null;
                }

                // Store purchases count as proof only when the saved purchase JSON exists and
                // PurchaseChecker also reports the item as owned; the saved string that goes with
                // each item is sent alongside it.
                SharedPreferences purchasePrefs = AppHolder.instance.context.getSharedPreferences("radyostore_purchase_approved", 0);
                String premiumJson = purchasePrefs.getString("json_com.appmaker.radyo.inapp.premium", null);
                String premiumPri = purchasePrefs.getString("pri_com.appmaker.radyo.inapp.premium", null);
                String goldenJson = purchasePrefs.getString("json_com.appmaker.radyo.inapp.goldennote", null);
                String goldenPri = purchasePrefs.getString("pri_com.appmaker.radyo.inapp.goldennote", null);

                // Reward expiry defaults to 0 and the reward strings default to empty when nothing
                // is saved. They are sent only when RadyoRewardStore reports that reward as
                // active.
                SharedPreferences rewardPrefs = AppHolder.instance.context.getSharedPreferences("radyoreward", 0);
                long premiumRewardExpiry = rewardPrefs.getLong("exp_premium1", 0L);
                String premiumRewardPri = rewardPrefs.getString("pri_premium1", "");
                long goldenRewardExpiry = rewardPrefs.getLong("exp_goldennote", 0L);
                String goldenRewardPri = rewardPrefs.getString("pri_goldennote", "");

                RequestParams body = new RequestParams();
                // Counts how many of the four proof sources were added. For example, an owned
                // golden-note purchase with no rewards gives 1, which is enough to register.
                int proofCount = 0;

                if (premiumJson != null && PurchaseChecker.hasPremium()) {
                    body.params.put("purchase_json_premium", premiumJson);
                    body.params.put("pri_purchase_premium", premiumPri);
                    proofCount++;
                }

                if (goldenJson != null && PurchaseChecker.hasGoldennote()) {
                    body.params.put("purchase_json_golden", goldenJson);
                    body.params.put("pri_purchase_golden", goldenPri);
                    proofCount++;
                }

                if (RadyoRewardStore.getInstance().isPremiumActive()) {
                    body.params.put("exp_rewarded_premium", "" + premiumRewardExpiry);
                    body.params.put("pri_rewarded_premium", premiumRewardPri);
                    proofCount++;
                }

                if (RadyoRewardStore.getInstance().isGoldenNoteActive()) {
                    body.params.put("exp_rewarded_golden", "" + goldenRewardExpiry);
                    body.params.put("pri_rewarded_golden", goldenRewardPri);
                    proofCount++;
                }

                boolean requestStarted = false;

                // Registration needs at least one purchase or reward proof, or an invitation code
                if (!TextUtils.isEmpty(username) && (proofCount >= 1 || invitationCode != null)) {
                    body.params.put("username", username);
                    body.params.put("email", emailAddress);

                    if (invitationCode != null) {
                        body.params.put("invitation_code", invitationCode);
                    }

                    // If there is neither a proof nor a code, nothing is sent and no dialog
                    // appears, so the button seems to do nothing.
                    String payload = DeviceUtils.buildRequest(body);

                    RequestParams query = new RequestParams();
                    query.params.put("apiv", "3");
                    query.params.put("an", "ar");
                    query.params.put("cmd", "chatr");
                    // The command and API version go in the query string, and the username, email,
                    // code and proofs go in the POST body that buildRequest produces.
                    String url = AppConfig.getInstance().serverUrl + "?" + query.toQueryString();

                    HttpRequest request = new HttpRequest(url);
                    request.method = HttpRequest.HttpMethod.CONTENT_DOWNLOADER_METHOD_POST;
                    request.body = payload;
                    // The request's outcome is handled by AuthCallback with the ChatManager
                    // singleton; this activity reacts only to the CHAT_REGISTRATION_RESULT event.
                    request.callback = new AuthCallback(chatManager);
                    Looper.myLooper();
                    Looper.getMainLooper();
                    request.start();

                    requestStarted = true;
                }

                // The isShowing check keeps repeated taps from showing the dialog twice. Because
                // it cannot be cancelled, the dialog stays until onRdyEventHappened dismisses it.
                if (requestStarted && !progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }
        });

        Window window = (progressDialog = new LoadingDialog(this)).getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        progressDialog.setCancelable(false);
        progressDialog.setMessage(AppInfo.getString("ChatRegisteringWait"));
    }

    /**
     * Unregistering stops the bus from delivering results to a destroyed activity.
     */
    @Override
    public void onDestroy() {
        RdyEventBus.getInstance().unregister(this);

        super.onDestroy();
    }

    /**
     * The toolbar's up arrow acts like the back key; every menu item is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
        }

        return true;
    }

    /**
     * Dismisses the loading dialog first, so that either outcome leaves the screen usable.
     */
    @Override
    public void onRdyEventHappened(RdyEventBus.EventType event, Object data) {
        if (event == RdyEventBus.EventType.CHAT_REGISTRATION_RESULT) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // With no data there is no server error code, so the generic unknown-error dialog is
            // shown.
            if (data == null) {
                showRegistrationError("unknown");
            } else {
                try {
                    JSONObject obj = (JSONObject) data;

                    // A response containing auth_token counts as success whatever else it holds,
                    // and it is checked before errors.
                    if (obj.has("auth_token")) {
                        Intent intent = new Intent(this, ChatMainActivity.class);
                        // Passes the chat room list this screen was started with on to the main
                        // chat screen unchanged.
                        intent.putParcelableArrayListExtra("chatrooms", getIntent().getParcelableArrayListExtra("chatrooms"));
                        finish();
                        startActivity(intent);
                    } else if (obj.has("errors")) {
                        JSONArray errors = obj.getJSONArray("errors");

                        // Only the first error code is shown. An empty errors array, or a response
                        // with neither key, closes the loading dialog without any message.
                        if (errors.length() > 0) {
                            showRegistrationError(errors.getString(0));
                        }
                    }
                } catch (Exception e) {
                    // Parsing or cast failures are only logged, so the user sees no dialog in that
                    // case.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Class name plus creation time, so two instances of this screen get different owner ids on
     * the event bus.
     */
    @Override
    public String uniqueOwnerIdentification() {
        return ChatEntranceMember.class.getName() + creationTime;
    }
}
