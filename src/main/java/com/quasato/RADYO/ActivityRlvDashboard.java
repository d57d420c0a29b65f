package com.quasato.RADYO;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.internal.zzn;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppInfo;
import unnamed.BackupTask;
import unnamed.Clock;
import unnamed.RdyEventBus;
import unnamed.StationRepository;

/**
 * The account dashboard: shows the signed-in account, backs up and restores the favourites and
 * custom stations (StationRepository's JSON export/import) on the server for that account, and
 * signs out; with no account it opens the login screen with the Google and Apple choices.
 * The backup goes in three requests (BackupTask): the account's backup code is fetched first
 * (BACKUP_FETCH_CODE_FINISHED), then a backup is pushed (BACKUP_PUSH_FINISHED) or pulled and
 * imported (BACKUP_PULL_FINISHED) under that code.
 */
public class ActivityRlvDashboard extends RadyoActivity implements RdyEventBus.Listener
{
    /**
     * Request code of the login screen; onActivityResult checks for it.
     */
    public static final int REQUEST_LOGIN = 3001;
    /**
     * Creation time. Together with the class name it makes this instance's owner id on the event
     * bus.
     */
    public long startTime = Clock.now();

    public Button backupButton;
    public Button restoreButton;
    public TextView backupStatus;
    /** The server's backup code for the signed-in account; null until it is fetched. */
    public String backupCode;
    /** The sign-in provider's token handed back by the login screen, if this screen signed in. */
    public String providerToken;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rlv_dashboard);
        Button signOut = findViewById(R.id.rlv_sign_out);
        signOut.setText(AppInfo.getString("RlvSignOut"));
        signOut.setOnClickListener(v -> {
            FirebaseAuth.getInstance().f = null;
            // Sign-out also forgets the code, and RLV_SIGNED_OUT listeners are told before this
            // screen closes.
            backupCode = null;
            RdyEventBus.getInstance().post(RdyEventBus.EventType.RLV_SIGNED_OUT, null);
            finish();
        });
        backupButton = findViewById(R.id.rlv_backup);
        backupButton.setText(AppInfo.getString("RlvBackup"));
        backupButton.setOnClickListener(v -> pushBackup());
        restoreButton = findViewById(R.id.rlv_restore);
        restoreButton.setText(AppInfo.getString("RlvRestore"));
        restoreButton.setOnClickListener(v -> pullBackup());
        backupStatus = findViewById(R.id.rlv_backup_status);

        // These are registered before any request can start, so no BackupTask answer is missed.
        // onDestroy unregisters all three.
        RdyEventBus.getInstance().register(this, RdyEventBus.EventType.BACKUP_FETCH_CODE_FINISHED);
        RdyEventBus.getInstance().register(this, RdyEventBus.EventType.BACKUP_PUSH_FINISHED);
        RdyEventBus.getInstance().register(this, RdyEventBus.EventType.BACKUP_PULL_FINISHED);

        // With no account the login screen opens first. If it comes back still without one,
        // onActivityResult closes this screen.
        if (FirebaseAuth.getInstance().f == null)
        {
            Intent login = new Intent(this, ActivityRlvLogin.class);
            login.putExtra("providers", new String[] {"google.com", "apple.com"});
            startActivityForResult(login, REQUEST_LOGIN);
        }
        // This runs even while the login screen is opening, and then shows the not-signed-in text.
        showAccount();
    }

    public void showAccount()
    {
        TextView account = findViewById(R.id.rlv_account);
        FirebaseUser user = FirebaseAuth.getInstance().f;
        // Any other user type is shown as not signed in, and no code is fetched for it.
        if (user instanceof zzn)
        {
            zzn userImpl = (zzn) user;
            account.setText(userImpl.c.d + "\n" + userImpl.c.f);
            // The code is fetched once per screen and is kept until sign-out.
            if (backupCode == null)
                fetchBackupCode(userImpl);
        }
        else
        {
            account.setText(AppInfo.getString("RlvNotSignedIn"));
        }
    }

    /**
     * Form-encodes a POST value as UTF-8. A null value and an encoding failure both give an empty
     * string.
     */
    public static String encode(String value)
    {
        try
        {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        }
        catch (Exception e)
        {
            return "";
        }
    }

    /** Asks the server for the account's backup code: the account is named by its e-mail. */
    public void fetchBackupCode(zzn user)
    {
        // Both buttons stay disabled until the answer reaches onRdyEventHappened, which enables
        // them only if a code was set.
        backupButton.setEnabled(false);
        restoreButton.setEnabled(false);
        String post = "cmd=code&account=" + encode(user.c.f) + "&name=" + encode(user.c.d);
        // The provider token is sent only right after this screen's own sign-in.
        if (providerToken != null)
            post += "&token=" + encode(providerToken);
        new BackupTask(RdyEventBus.EventType.BACKUP_FETCH_CODE_FINISHED).execute(post);
    }

    /** Sends the favourites and the custom stations (null when there are none) under the code. */
    public void pushBackup()
    {
        // Without a code the request has nothing to go under, so the tap is ignored.
        if (backupCode == null)
            return;
        backupButton.setEnabled(false);
        restoreButton.setEnabled(false);
        backupStatus.setText(AppInfo.getString("RlvBackupWorking"));
        StationRepository repo = StationRepository.getInstance();
        JSONArray favourites = repo.getFavouritesJson();
        JSONObject customStations = repo.getCustomStationsJson();
        String post = "cmd=push&code=" + encode(backupCode)
                + "&favourites=" + encode(favourites.toString())
                + "&custom_stations=" + encode(customStations == null ? "" : customStations.toString());
        new BackupTask(RdyEventBus.EventType.BACKUP_PUSH_FINISHED).execute(post);
    }

    public void pullBackup()
    {
        if (backupCode == null)
            return;
        backupButton.setEnabled(false);
        restoreButton.setEnabled(false);
        backupStatus.setText(AppInfo.getString("RlvBackupWorking"));
        new BackupTask(RdyEventBus.EventType.BACKUP_PULL_FINISHED).execute("cmd=pull&code=" + encode(backupCode));
    }

    /**
     * Replaces the favourites and the custom stations with the pulled backup; a backup without
     * custom stations leaves the device's own (importCustomStations changes nothing then).
     */
    public void restore(JSONObject backup) throws Exception
    {
        StationRepository repo = StationRepository.getInstance();
        // A backup without "favourites" throws before anything is imported, and onRdyEventHappened
        // reports that as a failure.
        repo.importFavourites(backup.getJSONArray("favourites"));
        JSONObject customStations = backup.optJSONObject("custom_stations");
        if (customStations != null)
            repo.importCustomStations(customStations);
        // Both events are posted, even when the custom stations were left as they were.
        RdyEventBus.getInstance().post(RdyEventBus.EventType.FAVORITES_CHANGED, null);
        RdyEventBus.getInstance().post(RdyEventBus.EventType.CUSTOM_STATIONS_CHANGED, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from login without an account closes the dashboard, whatever the result
        // code.
        if (requestCode == REQUEST_LOGIN && FirebaseAuth.getInstance().f == null)
        {
            finish();
            return;
        }
        if (requestCode == REQUEST_LOGIN)
        {
            if (data != null)
                providerToken = data.getStringExtra("providerToken");
            RdyEventBus.getInstance().post(RdyEventBus.EventType.RLV_SIGNED_IN, null);
        }
        showAccount();
    }

    @Override
    public void onDestroy()
    {
        RdyEventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRdyEventHappened(RdyEventBus.EventType type, Object data)
    {
        // Only the three backup answers are handled here; other event types return at once.
        if (type != RdyEventBus.EventType.BACKUP_FETCH_CODE_FINISHED && type != RdyEventBus.EventType.BACKUP_PUSH_FINISHED
                && type != RdyEventBus.EventType.BACKUP_PULL_FINISHED)
            return;
        String message;
        try
        {
            JSONObject answer = new JSONObject((String) data);
            // An "err" answer leaves backupCode as it was, and "nobackup" gets its own message.
            if (answer.has("err"))
            {
                message = AppInfo.getString(answer.optString("err").equals("nobackup") ? "RlvBackupNone" : "RlvBackupFailed");
            }
            else if (type == RdyEventBus.EventType.BACKUP_FETCH_CODE_FINISHED)
            {
                // A missing "code" throws and is reported as a failure, so the code stays null.
                backupCode = answer.getString("code");
                message = "";
            }
            else if (type == RdyEventBus.EventType.BACKUP_PUSH_FINISHED)
            {
                message = AppInfo.getString("RlvBackupDone");
            }
            else
            {
                restore(answer);
                message = AppInfo.getString("RlvRestoreDone");
            }
        }
        catch (Exception e)
        {
            // no answer (null) or one that can't be read
            e.printStackTrace();
            message = AppInfo.getString("RlvBackupFailed");
        }
        backupStatus.setText(message);
        // Whatever the outcome, the buttons are usable only once a code exists.
        backupButton.setEnabled(backupCode != null);
        restoreButton.setEnabled(backupCode != null);
    }

    @Override
    public String uniqueOwnerIdentification()
    {
        // Class name plus creation time, so each dashboard registers on the bus under its own id.
        return ActivityRlvDashboard.class.getName() + this.startTime;
    }
}
