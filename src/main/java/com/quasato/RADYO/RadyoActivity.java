/*
 * Abstract base for the app's activities. It plays an optional circular reveal on entry and a
 * reverse reveal on Back, and lazily attaches a headless PermissionFragment. It tracks the dialog
 * shown through showDialogSafely so it can be dismissed before state is saved. While resumed, each
 * activity registers as RADYOMain's last activity and stores its class name in AppSettings.
 * startEnterReveal must run first for onBackPressed to use the reveal, since it sets revealPending
 * and rootView.
 */
package com.quasato.RADYO;

import android.animation.Animator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.analytics.FirebaseAnalytics;

import unnamed.AppSettings;
import unnamed.DeviceUtils;
import unnamed.PermissionFragment;

public abstract class RadyoActivity extends AppCompatActivity {

    public static final String TAG = DeviceUtils.getClassTag(RadyoActivity.class);

    /**
     * onResume reads the stored lastActiveActivity before overwriting it, so this holds the name
     * of the activity resumed before this one.
     */
    public String previousActivityName;

    public PermissionFragment permissionManagerFragment = null;
    public Dialog currentDialog = null;

    /**
     * Set by startEnterReveal; once true, Back plays the shrinking reveal on rootView before
     * finishing.
     */
    public boolean revealPending = false;
    public ViewGroup rootView;

    /**
     * Shows a back arrow as the home button and hides the title; does nothing when the activity
     * has no support action bar.
     */
    public static void showBackArrow(final AppCompatActivity activity) {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar == null) return;

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back_black_24dp);
    }

    public static void showHomeIcon(final AppCompatActivity activity) {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar == null) return;

        actionBar.setHomeAsUpIndicator(R.drawable.ic_home_black_24dp);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
    }

    /**
     * Looks in three places: the cached field, then the fragment manager by tag (which finds a
     * fragment kept across recreation), then a new instance. commitNow attaches the new fragment
     * synchronously, so it is usable on return.
     */
    public PermissionFragment getPermissionManager() {
        if (permissionManagerFragment == null) {
            permissionManagerFragment = (PermissionFragment) getSupportFragmentManager().findFragmentByTag("PermissionManagerFragment");

            if (permissionManagerFragment == null) {
                permissionManagerFragment = PermissionFragment.newInstance();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(permissionManagerFragment, "PermissionManagerFragment");
                fragmentTransaction.commitNow();
            }
        }
        return permissionManagerFragment;
    }

    /**
     * Runs only on API 21+ and on first creation, so a recreated activity does not replay the
     * reveal. The window transition is overridden with do_not_move, and the root is hidden until
     * its first layout, because its size is zero before that.
     */
    public void startEnterReveal(Bundle savedInstanceState, final ViewGroup root) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (savedInstanceState == null) {
                overridePendingTransition(R.anim.do_not_move, R.anim.do_not_move);

                revealPending = true;
                rootView = root;
                root.setVisibility(View.INVISIBLE);

                ViewTreeObserver viewTreeObserver = root.getViewTreeObserver();
                if (viewTreeObserver.isAlive()) {
                    viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Reveal the content from the given point once it has been laid out
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                // Default centre is (100dp, 200dp); the float extras reveal_x and
                                // reveal_y override it and are truncated, e.g. 540.7 becomes 540.
                                int cx = DeviceUtils.dpToPx(100);
                                int cy = DeviceUtils.dpToPx(200);

                                Intent intent = getIntent();
                                if (intent != null) {
                                    cx = (int) intent.getFloatExtra("reveal_x", cx);
                                    cy = (int) intent.getFloatExtra("reveal_y", cy);
                                }

                                int width = root.getWidth();
                                int height = root.getHeight();

                                // Radius is the longer side, e.g. 1080x1920 gives 1920.
                                float maxSize = Math.max(width, height);
                                Animator enterAnim = ViewAnimationUtils.createCircularReveal(root, cx, cy, 0, maxSize);

                                enterAnim.setDuration(600);
                                root.setVisibility(View.VISIBLE);
                                enterAnim.start();
                            }
                            // Removing the listener after the first layout makes the reveal run
                            // once.
                            root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
                }
            }
        }
    }

    /**
     * Calls the superclass back handling directly, skipping this class's onBackPressed, so the
     * reveal's end listener can finish without looping back into it.
     */
    public void finishActivityNow() {
        super.onBackPressed();
    }

    /**
     * Replaces any dismiss listener already on the dialog so the field clears on dismiss;
     * exceptions from show are swallowed.
     */
    public void showDialogSafely(Dialog dialog) {
        try {
            currentDialog = dialog;
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    currentDialog = null;
                }
            });
            dialog.show();
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        // The reverse reveal shrinks from the longer side to 0 around the fixed default centre,
        // ignoring the intent extras, over 300 ms, then hides the root and finishes.
        if (revealPending && rootView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int cx = DeviceUtils.dpToPx(100);
                int cy = DeviceUtils.dpToPx(200);
                int width = rootView.getWidth();
                int height = rootView.getHeight();

                float maxSize = Math.max(width, height);
                Animator enterAnim = ViewAnimationUtils.createCircularReveal(rootView, cx, cy, maxSize, 0);
                enterAnim.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        rootView.setVisibility(View.INVISIBLE);
                        finishActivityNow();
                    }
                });
                enterAnim.setDuration(300);
                enterAnim.start();
            }
        } else {
            finishActivityNow();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Gets the analytics instance for this context; the returned object is not kept.
        FirebaseAnalytics mFA = FirebaseAnalytics.getInstance(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The tracked dialog is dismissed before the state is saved, so none stays open across a
        // save or recreation; errors from dismiss are ignored.
        if(currentDialog != null){
            try{
                currentDialog.dismiss();
            } catch (Exception e){}
            currentDialog = null;
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Clears the last-activity reference only if it still points to this activity, leaving
        // another activity's registration intact.
        if(RADYOMain.instance.lastActivity == this) {
            RADYOMain.instance.setLastActivity(null);
        }
        this.getClass().getSimpleName();
        isFinishing();

        boolean isRoot = isTaskRoot();

        super.onPause();
    }

    @Override
    public void onResume() {
        // Registers before super.onResume, so RADYOMain already sees this activity during the rest
        // of resume.
        RADYOMain.instance.setLastActivity(this);

        super.onResume();

        // Read before the write below; reversing the two would make previousActivityName always
        // this activity's own name.
        previousActivityName = AppSettings.getInstance().readString("lastActiveActivity");

        AppSettings.getInstance().putString("lastActiveActivity", this.getClass().getSimpleName());

        this.getClass().getSimpleName();
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();

        this.getClass().getSimpleName();
        isFinishing();
    }
}
