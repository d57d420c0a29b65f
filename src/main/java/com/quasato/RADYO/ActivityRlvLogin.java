/*
 * Shows Google and Apple sign-in buttons for the providers named in the launching intent's
 * "providers" extra. It runs the chosen provider's flow through Firebase Auth and returns the
 * outcome to the caller as an activity result. Success sets RESULT_OK with "provider" and
 * "providerToken" extras, and every failure path sets result code 11; both end in finish(). When
 * the FirebaseUser read from the auth field is null, the provider credential signs in; otherwise
 * it is linked to that user. Google completes in onActivityResult under request code 2001, while
 * Apple starts after a confirmation dialog and completes through task listeners.
 */
package com.quasato.RADYO;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import unnamed.AlertController;
import androidx.appcompat.widget.AppCompatButton;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthCredential;
import com.google.firebase.auth.OAuthCredential;
import com.google.firebase.auth.internal.FederatedSignInActivity;
import com.google.firebase.auth.zzc;

import java.util.ArrayList;

import unnamed.AlertDialogCompat;
import unnamed.ApiAvailability;
import unnamed.AppInfo;
import unnamed.ButtonStyler;
import unnamed.Checks;
import unnamed.Clock;
import unnamed.DeviceUtils;
import unnamed.FailureListener;
import unnamed.FederatedAuthSupport;
import unnamed.GoogleLoginClient;
import unnamed.GoogleLoginResult;
import unnamed.PendingAuthStore;
import unnamed.ProviderRequest;
import unnamed.RdyEventBus;
import unnamed.ScopeList;
import unnamed.SignInFlow;
import unnamed.SignInIntents;
import unnamed.SignInModeSwitch;
import unnamed.StatusExceptions;
import unnamed.StringUtils;
import unnamed.SuccessListener;
import unnamed.TaskFactory;
import unnamed.TaskResult;
import unnamed.CompletionSource;
import unnamed.TaskThreads;

public class ActivityRlvLogin extends RadyoActivity implements
        RdyEventBus.Listener
{
    public static final String logTag = DeviceUtils.getClassTag(ActivityRlvDashboard.class);
    /**
     * Assigned in onCreate and read by startAppleAuth and onActivityResult, so neither flow may
     * run before onCreate.
     */
    public FirebaseAuth auth;
    /**
     * Captured when the instance is constructed, so it stays fixed for the life of this activity
     * object and keeps uniqueOwnerIdentification stable.
     */
    public long startTime = Clock.now();

    /**
     * Holds the Apple confirmation dialog only while it is showing. The dismiss listener and
     * onSaveInstanceState both reset it to null.
     */
    public Dialog dialog;

    /**
     * Copies the default GoogleSignInOptions into a builder, applies the server client string and
     * an extra option, then builds the client. A new client is created on every Google button
     * click.
     */
    public static GoogleLoginClient createGoogleSignInClient(RadyoActivity activityToUse)
    {
        GoogleSignInOptions gso = GoogleSignInOptions.q;

        GoogleSignInOptions options;
        GoogleSignInOptions.a builder = new GoogleSignInOptions.a(gso);
        builder.d = true;
        Checks.checkNotEmpty("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com");
        String str = builder.e;
        // Passes only if the builder has no value yet or already holds the same string, so a
        // conflicting earlier value makes this throw before anything is built.
        Checks.checkArgument(str == null || str.equals("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com"),
                "two different server client ids provided");
        builder.e = "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com";
        builder.a.add(GoogleSignInOptions.m);
        options = builder.a();

        Checks.checkNotNull(options);
        return new GoogleLoginClient(activityToUse, options);
    }

    /**
     * Identical to onGoogleSignInComplete. Only the caller differs: this one runs after linking a
     * credential to an existing user.
     */
    public void onGoogleLinkComplete(final GoogleSignInAccount googleAccount, final AuthCredential credential,
            final TaskResult<AuthResult> task)
    {
        if (task.isSuccessful())
        {
            String providerToken = googleAccount.d;

            Intent returnIntent = new Intent();
            returnIntent.putExtra("provider", credential.x());
            returnIntent.putExtra("providerToken", providerToken);
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        }
        else
        {
            final Exception exception = task.getException();

            // Any failure, whatever the exception, is reported to the caller only as result code
            // 11.
            setResult(11);
            finish();
        }
    }

    /**
     * Runs after a credential sign-in completes. On success, the provider id from the credential
     * and a value from the Google account are returned to the caller as extras.
     */
    public void onGoogleSignInComplete(final GoogleSignInAccount googleAccount, final AuthCredential credential,
            final TaskResult<AuthResult> task)
    {
        if (task.isSuccessful())
        {
            String providerToken = googleAccount.d;

            Intent returnIntent = new Intent();
            returnIntent.putExtra("provider", credential.x());
            returnIntent.putExtra("providerToken", providerToken);
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        }
        else
        {
            final Exception exception = task.getException();

            setResult(11);
            finish();
        }
    }

    /**
     * Shown by the Apple button before any auth work starts. Only the Continue button goes on to
     * startAppleAuth.
     */
    public void showAppleLinkDialog(final AppCompatButton googleButton, final AppCompatButton appleButton, final View view)
    {
        AlertDialogCompat.AlertDialogBuilder builder = new AlertDialogCompat.AlertDialogBuilder(this);
        AlertController.AlertParams params = builder.params;
        params.mMessage = AppInfo.getString("RlvTextLinkAccountSubDesc");
        params.mCancelable = true;
        // Runs when the dialog is cancelled, which mCancelable allows. It does not run on every
        // dismissal, so the null negative button only closes the dialog.
        builder.params.mOnCancelListener = di -> {
            googleButton.setEnabled(true);
            appleButton.setEnabled(true);
        };
        // Clearing the field here keeps onSaveInstanceState from dismissing a dialog that is
        // already gone.
        builder.params.mOnDismissListener = dialog -> this.dialog = null;
        builder.setNegativeButton(AppInfo.getString("Cancel"), null);
        builder.setPositiveButton(AppInfo.getString("Continue"), (dialog, which) -> startAppleAuth(googleButton, appleButton, dialog, which));
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Disables both buttons, builds an apple.com provider request with scopes and a locale, then
     * either signs in or links depending on whether a current user exists. Both branches produce a
     * task whose listeners finish the activity.
     */
    public void startAppleAuth(final AppCompatButton googleButton, final AppCompatButton appleButton,
            DialogInterface dialog, int which)
    {
        googleButton.setEnabled(false);
        appleButton.setEnabled(false);

        FirebaseAuth instance = FirebaseAuth.getInstance();
        ApiAvailability availability = ApiAvailability.instance;
        String str = "apple.com";
        Checks.checkNotEmpty(str);
        Checks.checkNotNull(instance);
        ProviderRequest.Builder providerBuilder = new ProviderRequest.Builder(str, instance, availability, null);
        ScopeList scopes = new ScopeList(this);
        providerBuilder.params.putStringArrayList("com.google.firebase.auth.KEY_PROVIDER_SCOPES", new ArrayList(scopes));
        // The locale is chosen case-insensitively. For example, a language code of "TR" gives
        // "tr_TR", and "de" falls through to "en_US".
        String language = AppInfo.getInstance().languageCode.equalsIgnoreCase("tr") ? "tr_TR" : "en_US";
        providerBuilder.customParams.putString("locale", language);

        FirebaseAuth firebaseAuth = this.auth;
        FirebaseUser user = firebaseAuth.f;

        // A null user takes the sign-in path with the SIGN_IN action. Otherwise the code takes the
        // link path with the LINK action, which uses the auth instance for that user.
        if (user == null) {
            ProviderRequest signInRequest = new ProviderRequest(providerBuilder.params, null);
            Checks.checkNotNull(signInRequest);
            Checks.checkNotNull(this);
            TaskResult<AuthResult> task;
            // When FederatedAuthSupport.level is 0 or below, the task is a failed task with code
            // 17063 and no activity starts. The failure listener then still finishes with 11.
            TaskResult<AuthResult> unsupportedTask = FederatedAuthSupport.level > 0 ? null : StringUtils.failedTask(17063);
            if (unsupportedTask == null) {
                CompletionSource taskSource = new CompletionSource();
                // If this call returns false, the task fails with code 17057 and
                // FederatedSignInActivity is not launched.
                if (!firebaseAuth.j.b.b(this, taskSource, firebaseAuth, null)) {
                    task = StringUtils.failedTask(17057);
                } else {
                    // The pending sign-in is stored before startActivity, so it is already in
                    // place when the launched activity runs.
                    PendingAuthStore.saveSignIn(getApplicationContext(), firebaseAuth);
                    SignInFlow signInFlow = SignInFlow.instance;
                    // An explicit intent restricted to this app's package, carrying the request
                    // extras, so only FederatedSignInActivity receives it.
                    Intent intent2 = new Intent("com.google.firebase.auth.internal.SIGN_IN");
                    Intent intent3 = intent2;
                    intent3.setClass(this, FederatedSignInActivity.class);
                    intent3.setPackage(getPackageName());
                    intent3.putExtras(signInRequest.extras);
                    startActivity(intent2);
                    // The returned task is completed later through taskSource, not here. This
                    // method therefore returns before the outcome is known.
                    task = taskSource.task;
                }
            } else {
                task = unsupportedTask;
            }
            SuccessListener successListener = (SuccessListener<AuthResult>) this::onAppleSignInSuccess;
            TaskResult taskWithTheListener = (TaskResult) task;
            FailureListener failureListener = e -> {
                setResult(11);
                finish();
            };
            if (taskWithTheListener == null) {
                throw null;
            }
            // Both listeners run on TaskThreads.main. The failure listener ignores the exception
            // and reports 11.
            taskWithTheListener.addOnSuccessListener(TaskThreads.main, successListener);
            taskWithTheListener.addOnFailureListener(TaskThreads.main, failureListener);
        } else {
            // Mirrors the sign-in branch, with four differences: the auth instance comes from
            // user.R(), the pending state is saved with saveLink including the user, the action is
            // LINK, and success goes to onAppleLinkSuccess.
            ProviderRequest linkRequest = new ProviderRequest(providerBuilder.params, null);
            Checks.checkNotNull(this);
            Checks.checkNotNull(linkRequest);

            FirebaseAuth userAuth = FirebaseAuth.getInstance(user.R());
            if (userAuth == null) {
                throw null;
            }
            Checks.checkNotNull(this);
            Checks.checkNotNull(linkRequest);
            Checks.checkNotNull(user);
            TaskResult<AuthResult> task;
            TaskResult<AuthResult> unsupportedTask = FederatedAuthSupport.level > 0 ? null : StringUtils.failedTask(17063);
            if (unsupportedTask == null) {
                CompletionSource taskSource = new CompletionSource();
                if (!userAuth.j.b.b(this, taskSource, userAuth, user)) {
                    task = StringUtils.failedTask(17057);
                } else {
                    PendingAuthStore.saveLink(getApplicationContext(), userAuth, user);
                    SignInFlow signInFlow = SignInFlow.instance;
                    Intent intent2 = new Intent("com.google.firebase.auth.internal.LINK");
                    Intent intent3 = intent2;
                    intent3.setClass(this, FederatedSignInActivity.class);
                    intent3.setPackage(getPackageName());
                    intent3.putExtras(linkRequest.extras);
                    startActivity(intent2);
                    task = taskSource.task;
                }
            } else {
                task = unsupportedTask;
            }
            SuccessListener successListener = (SuccessListener<AuthResult>) this::onAppleLinkSuccess;
            TaskResult taskWithTheListener = (TaskResult) task;
            FailureListener failureListener = e -> {
                setResult(11);
                finish();
            };
            if (taskWithTheListener == null) {
                throw null;
            }
            taskWithTheListener.addOnSuccessListener(TaskThreads.main, successListener);
            taskWithTheListener.addOnFailureListener(TaskThreads.main, failureListener);
        }
    }

    /**
     * Disables both buttons and starts the Google sign-in activity. No confirmation dialog is
     * shown, unlike the Apple flow.
     */
    public void startGoogleSignIn(final AppCompatButton googleButton, final AppCompatButton appleButton,
            final View view)
    {
        googleButton.setEnabled(false);
        appleButton.setEnabled(false);

        GoogleLoginClient client = createGoogleSignInClient(this);
        Context context = client.context;

        Intent signInIntent;
        // the client's sign-in mode selects which intent variant is used
        switch (SignInModeSwitch.map[client.mode() - 1])
          {
            // The fallback variant gets the APPAUTH_SIGN_IN action, case 2 keeps the intent as
            // created, and any other mapped value gets the NO_IMPL action.
            case 1:
              {
              GoogleSignInOptions fallbackOptions = (GoogleSignInOptions) client.options;

              SignInIntents.logger.log("getFallbackSignInIntent()");

              signInIntent = SignInIntents.create(context, fallbackOptions);
              signInIntent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
              break;
              }
            case 2:
              signInIntent = SignInIntents.create(context, (GoogleSignInOptions) client.options);
              break;
            default:
              {
              GoogleSignInOptions noImplOptions = (GoogleSignInOptions) client.options;

              SignInIntents.logger.log("getNoImplementationSignInIntent()");

              signInIntent = SignInIntents.create(context, noImplOptions);
              signInIntent.setAction("com.google.android.gms.auth.NO_IMPL");
              break;
              }
          }

        // Request code 2001 is the only code that onActivityResult acts on.
        startActivityForResult(signInIntent, 2001);
    }

    /**
     * Completes the Apple sign-in task. The credential taken from the result decides between
     * RESULT_OK with extras and result code 11.
     */
    public void onAppleSignInSuccess(AuthResult authResult)
    {
        String str = "signInApple startActivityForSignInWithProvider:onSuccess:";
        String value = authResult.P();
        StringUtils.startBuilder(str).append(value).toString();

        String credentialToken;
        String providerId;

        // A null credential means nothing can be returned, so the caller only receives 11.
        OAuthCredential credential = (OAuthCredential) authResult.q();
        if (credential != null)
        {
            zzc oauthCredential = (zzc) credential;
            credentialToken = oauthCredential.c;
            providerId = oauthCredential.b;
            Intent returnIntent = new Intent();
            returnIntent.putExtra("provider", providerId);
            returnIntent.putExtra("providerToken", credentialToken);
            setResult(Activity.RESULT_OK, returnIntent);
        }
        else
        {
            setResult(11);
        }

        // Called on both branches, so a successful task always closes the activity.
        finish();
    }

    /**
     * Same handling as onAppleSignInSuccess. Only the message string differs, and it runs for the
     * link path.
     */
    public void onAppleLinkSuccess(AuthResult authResult)
    {
        String str = "signInApple startActivityForLinkWithProvider:onSuccess:";
        String value = authResult.P();
        StringUtils.startBuilder(str).append(value).toString();

        String credentialToken;
        String providerId;

        OAuthCredential credential = (OAuthCredential) authResult.q();
        if (credential != null)
        {
            zzc oauthCredential = (zzc) credential;
            credentialToken = oauthCredential.c;
            providerId = oauthCredential.b;
            Intent returnIntent = new Intent();
            returnIntent.putExtra("provider", providerId);
            returnIntent.putExtra("providerToken", credentialToken);
            setResult(Activity.RESULT_OK, returnIntent);
        }
        else
        {
            setResult(11);
        }

        finish();
    }

    /**
     * Turns the Google sign-in intent result into a Firebase credential, then signs in or links in
     * the same way as the Apple flow.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are only passed to super.
        if (requestCode == 2001)
        {
            TaskResult<GoogleSignInAccount> task;

            Intent intent = data;
            GoogleLoginResult signInResult = SignInIntents.resultFromIntent(intent);

            GoogleSignInAccount account = signInResult.account;
            Status status = signInResult.status;
            // A failed status or a missing account becomes a task holding an ApiException built
            // from the status. Otherwise the task holds the account.
            if (!status.x() || account == null)
            {
                task = TaskFactory.forException(StatusExceptions.toApiException(status));
            }
            else
            {
                task = TaskFactory.forResult(account);
            }

            try
            {
                // getResult rethrows the stored ApiException. The catch below then reports 11.
                GoogleSignInAccount googleAccount = task.getResult(ApiException.class);
                if (googleAccount != null)
                {
                    String googleIdToken = googleAccount.d;
                    // The value read from the account becomes the first argument of the Google
                    // credential, with null as the second.
                    AuthCredential credential = new GoogleAuthCredential(googleIdToken, null);
                    FirebaseAuth firebaseAuth = this.auth;
                    FirebaseUser currentUser = firebaseAuth.f;
                    // Same choice as in startAppleAuth: a null current user signs in with the
                    // credential, otherwise the credential is linked to that user.
                    if (currentUser == null)
                    {
                        // The completion listener is registered with this activity as its scope.
                        // The account and credential are captured so the handler can build the
                        // result extras.
                        firebaseAuth.a(credential)
                                .addOnCompleteListener(this, newTask -> onGoogleSignInComplete(googleAccount, credential, newTask));
                    }
                    else
                    {
                        currentUser.E(credential)
                                .addOnCompleteListener(this, newTask -> onGoogleLinkComplete(googleAccount, credential, newTask));
                    }
                }
                else
                {
                    setResult(11);
                    finish();
                }
            }
            catch (ApiException e)
            {
                setResult(11);
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Must happen before any button can start a flow, because both flows read this field.
        this.auth = FirebaseAuth.getInstance();

        setContentView(R.layout.activity_rlv_login);

        final TextView tosPpText = findViewById(R.id.main_tos_and_pp);
        tosPpText.setText(AppInfo.getString("RlvLoginTosPp"));

        final AppCompatButton googleButton = findViewById(R.id.sign_in_button_google);
        final AppCompatButton appleButton = findViewById(R.id.sign_in_button_apple);
        ButtonStyler.apply(appleButton);
        ButtonStyler.apply(googleButton);

        boolean isGoogleAvailable = false;
        boolean isAppleAvailable = false;

        final Intent intent = getIntent();
        if (intent != null)
        {
            // Entries are matched case-insensitively and unknown ones are ignored. For example,
            // {"Google.com", "twitter.com"} shows only the Google button.
            final String[] providers = intent.getStringArrayExtra("providers");
            if (providers != null)
            {
                for (String str : providers)
                {
                    if (str.equalsIgnoreCase("google.com"))
                        isGoogleAvailable = true;
                    else if (str.equalsIgnoreCase("apple.com"))
                        isAppleAvailable = true;
                }
            }
        }

        // GONE removes a hidden button from the layout entirely instead of leaving empty space.
        googleButton.setVisibility(isGoogleAvailable ? View.VISIBLE : View.GONE);
        appleButton.setVisibility(isAppleAvailable ? View.VISIBLE : View.GONE);

        if (isGoogleAvailable)
        {
            googleButton.setText(AppInfo.getString("RlvSignInGoogle"));
            googleButton.setOnClickListener(
                    view -> startGoogleSignIn(googleButton, appleButton, view));
        }

        if (isAppleAvailable)
        {
            appleButton.setText(AppInfo.getString("RlvSignInApple"));
            appleButton.setOnClickListener(
                    view -> showAppleLinkDialog(googleButton, appleButton, view));
        }

        // With no usable provider, including a missing extra or a null intent, the activity
        // returns 11 right away and shows nothing.
        if (!isGoogleAvailable && !isAppleAvailable)
        {
            setResult(11);
            finish();
        }
    }

    /**
     * Any open Apple confirmation dialog is dismissed and forgotten here, so it is not left
     * attached across state saving.
     */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        if (this.dialog != null)
        {
            try
            {
                this.dialog.dismiss();
                this.dialog = null;
            }
            catch (Exception e)
            {
                // A failed dismiss is only printed. The state save still completes, but the field
                // stays set when dismiss throws.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRdyEventHappened(RdyEventBus.EventType type, Object data)
    {

    }

    /**
     * Concatenates the class name with startTime. For example, a startTime of 1000 gives
     * "com.quasato.RADYO.ActivityRlvLogin1000".
     */
    @Override
    public String uniqueOwnerIdentification()
    {
        return ActivityRlvLogin.class.getName() + this.startTime;
    }
}
