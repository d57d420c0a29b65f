package com.quasato.RADYO;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.internal.zzn;

import unnamed.AppInfo;
import unnamed.Clock;
import unnamed.RdyEventBus;

/**
 * The account dashboard: shows the signed-in account and signs out; with no account it opens the
 * login screen with the Google and Apple choices.
 */
public class ActivityRlvDashboard extends RadyoActivity implements RdyEventBus.Listener
{
    public static final int REQUEST_LOGIN = 3001;
    public long startTime = Clock.now();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rlv_dashboard);
        Button signOut = findViewById(R.id.rlv_sign_out);
        signOut.setText(AppInfo.getString("RlvSignOut"));
        signOut.setOnClickListener(v -> {
            FirebaseAuth.getInstance().f = null;
            finish();
        });
        if (FirebaseAuth.getInstance().f == null)
        {
            Intent login = new Intent(this, ActivityRlvLogin.class);
            login.putExtra("providers", new String[] {"google.com", "apple.com"});
            startActivityForResult(login, REQUEST_LOGIN);
        }
        showAccount();
    }

    public void showAccount()
    {
        TextView account = findViewById(R.id.rlv_account);
        FirebaseUser user = FirebaseAuth.getInstance().f;
        if (user instanceof zzn)
        {
            zzn userImpl = (zzn) user;
            account.setText(userImpl.c.d + "\n" + userImpl.c.f);
        }
        else
        {
            account.setText(AppInfo.getString("RlvNotSignedIn"));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGIN && FirebaseAuth.getInstance().f == null)
        {
            finish();
            return;
        }
        showAccount();
    }

    @Override
    public void onRdyEventHappened(RdyEventBus.EventType type, Object data)
    {
    }

    @Override
    public String uniqueOwnerIdentification()
    {
        return ActivityRlvDashboard.class.getName() + this.startTime;
    }
}
