package com.quasato.RADYO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.internal.zzn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Issue 17: the account login screen and the account dashboard, against the signed-out sign-in
 * stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @After
    public void signOut() {
        FirebaseAuth.getInstance().f = null;
    }

    private static Intent loginIntent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityRlvLogin.class);
        intent.putExtra("providers", new String[] {"google.com", "APPLE.com"});
        return intent;
    }

    @Test
    public void signedOutTheLoginScreenShowsItsChoices() {
        ActivityRlvLogin activity = Robolectric.buildActivity(ActivityRlvLogin.class, loginIntent()).setup().get();
        Button google = activity.findViewById(R.id.sign_in_button_google);
        Button apple = activity.findViewById(R.id.sign_in_button_apple);
        assertEquals(View.VISIBLE, google.getVisibility());
        assertEquals(View.VISIBLE, apple.getVisibility());
        assertEquals("Sign in with Google", google.getText().toString());
        assertEquals("Sign in with Apple", apple.getText().toString());
        assertNull(FirebaseAuth.getInstance().f);
    }

    @Test
    public void aFailedGoogleSignInEndsTheScreenWithCode11() {
        ActivityRlvLogin activity = Robolectric.buildActivity(ActivityRlvLogin.class, loginIntent()).setup().get();
        activity.findViewById(R.id.sign_in_button_google).performClick();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(2001, started.requestCode);
        // the sign-in hub answers without an account: the stand-in service is signed out
        shadow.receiveResult(started.intent, Activity.RESULT_CANCELED, new Intent());
        assertTrue(activity.isFinishing());
        assertEquals(11, shadow.getResultCode());
    }

    @Test
    public void aFailedAppleSignInEndsTheScreenWithCode11() {
        ActivityRlvLogin activity = Robolectric.buildActivity(ActivityRlvLogin.class, loginIntent()).setup().get();
        activity.findViewById(R.id.sign_in_button_apple).performClick();
        ((androidx.appcompat.app.AlertDialog) activity.dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(11, shadowOf(activity).getResultCode());
    }

    @Test
    public void aSignedInUserReachesTheDashboardAndSignsOut() {
        FirebaseAuth.getInstance().f = new zzn("Test User", "user@example.com");
        ActivityRlvDashboard activity = Robolectric.buildActivity(ActivityRlvDashboard.class).setup().get();
        TextView account = activity.findViewById(R.id.rlv_account);
        assertEquals("Test User\nuser@example.com", account.getText().toString());
        activity.findViewById(R.id.rlv_sign_out).performClick();
        assertNull(FirebaseAuth.getInstance().f);
        assertTrue(activity.isFinishing());
    }
}
