/*
 * Builds the tweet tab's views and decides from SocialManager's check and load timestamps whether
 * a fetch of the tag is due. It shows SocialManager's list through a TweetAdapter. Fetches run on
 * new threads, and registered RdyEventBus events with ordinals 34 and 35 call updateTweets()
 * again. A Timer task posts updateTweets() to the main looper; it runs while the tab is visible
 * and resumed, and is stopped on hiding, pause and destroy. onCreateView() must run before
 * updateLabels(), and onDestroyView() undoes its listeners, registrations and adapter links.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasato.RADYO.ActivityContactForm;
import com.quasato.RADYO.MainActivity;
import com.quasato.RADYO.R;
import com.quasato.RADYO.RADYOMain;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

// Tab that lists the "#androidradyo" tweets and refreshes them every two minutes while visible.
public class TweetsFragment extends BaseFragment implements RdyEventBus.Listener, ClickHandler2, LongClickHandler {
    public static final String TAG16 = DeviceUtils.getClassTag(TweetsFragment.class);
    public ProgressBar loadingIndicator = null;

    /**
     * Creation time in the clock's units, appended to the class name by
     * uniqueOwnerIdentification() so each instance has its own owner id.
     */
    public long createdAt = Clock.now();
    public Timer refreshTimer = null;
    public ViewGroup contentLayout = null;
    public ListView tweetList = null;
    public TextView twitterText = null;
    public TweetAdapter adapter = null;
    public Button contactButton = null;
    public TimerTask refreshTask = null;
    public Dialog activeDialog = null;
    public LinearLayout extraHolder = null;
    /**
     * Compared by reference with SocialManager's list in updateTweets(); startAutoRefresh()
     * triggers an immediate load while it is null.
     */
    public ArrayList<Tweet> tweets = null;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visible: start the periodic refresh. Hidden: stop it and clear the adapter's list so no
        // rows remain until the next update.
        if (isVisibleToUser) {
            this.startAutoRefresh();
        } else {
            this.stopAutoRefresh();
            if (this.adapter != null) {
                this.adapter.tweets = null;
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onLocaleChanged() {
        this.updateLabels();
        updateTweets();
    }

    public final void startAutoRefresh() {
        // Returning here when both exist avoids a second Timer and doubled fetches.
        if (refreshTask != null && refreshTimer != null) return;
        refreshTask = new TimerTask() {
            @Override
            public void run() {
                // Timer runs its task on a background thread; posting to the main looper keeps
                // updateTweets() and adapter changes on the UI thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        updateTweets();
                    }
                });
            }
        };
        refreshTimer = new Timer();
        // First run after 120000 ms and then every 120000 ms, so the first load has to happen
        // separately just below.
        refreshTimer.scheduleAtFixedRate(refreshTask, 120000, 120000);
        if (tweets == null) {
            updateTweets();
        }
    }

    public final void stopAutoRefresh() {
        if (refreshTask != null) {
            // Cancelling the task and the timer and purging leaves nothing pending; nulling both
            // lets startAutoRefresh() build new ones.
            refreshTask.cancel();
            refreshTask = null;
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer.purge();
            refreshTimer = null;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Needs the views from onCreateView(); if called before it, the null fields throw.
     */
    public final void updateLabels() {
        this.contactButton.setText(AppInfo.getText("AboutContact"));
        this.twitterText.setText(AppInfo.getText("YourTwitterMsg"));
    }

    /**
     * Decides whether a fetch is due, then either starts it on a new thread or fills SocialManager
     * from the cache. Finally it hands SocialManager's current list to the adapter; a fetch
     * started here runs independently of that adapter update.
     */
    public void updateTweets() {
        String lastDebug = "";
        Thread threadz = Thread.currentThread();
        StackTraceElement[] elz = threadz.getStackTrace();
        lastDebug = "updateBox called - caller: " + elz[3] + " > " + elz[4];
        // No-op until onCreateView() has created the adapter.
        if (adapter != null) {
            SocialManager socialManager = SocialManager.getInstance();
            int now = (int) DeviceUtils.currentTimeSeconds();
            double lastCheck = socialManager.lastTweetCheck;
            // A fetch is due when none ran yet, the last check is over 120 s old,
            // or the last load lies between 15 and 120 s back.
            boolean checkDue = true;
            // Example: lastCheck 1000 and now 1050 enter this branch; lastLoad 1040 (10 s back)
            // clears checkDue, while lastLoad 1020 (30 s back) leaves it true.
            if (!(lastCheck < 1.0) && !(now - lastCheck > 120.0)) {
                int lastLoad = socialManager.lastTweetLoad;
                if (lastLoad <= 0 || now - lastLoad <= 15 || now - lastLoad >= 120) {
                    checkDue = false;
                }
            }
            if (checkDue) {
                // Stamped before the thread starts, so an immediate repeat call finds a recent
                // check.
                socialManager.lastTweetCheck = now;

                // Logged-in users with the twitterLoginTest flag search via TweetSearchTask; all
                // others use TweetCheckTask, both for the same tag.
                if (socialManager.isTwitterLoggedIn() && AppConfig.getInstance().twitterLoginTest) {
                    Thread thread = new Thread(new TweetSearchTask(socialManager, "#androidradyo"));
                    thread.start();
                } else {
                    Thread thread = new Thread(new TweetCheckTask(socialManager, "#androidradyo"));
                    thread.start();
                }
            } else {
                ArrayList<Tweet> loaded = socialManager.tweets;
                // Not due and nothing loaded: parse the cached response for the tag into
                // SocialManager; a null or empty cache leaves it empty.
                if (loaded == null || loaded.size() < 1) {
                    String tweetsBytes = DeviceUtils.readCache("#androidradyo");
                    if (tweetsBytes != null && !tweetsBytes.isEmpty())
                        socialManager.parseTweets("#androidradyo", tweetsBytes);
                }
            }
            ArrayList<Tweet> current = socialManager.tweets;
            // Reference check only: the adapter is notified when SocialManager holds a different
            // list object from the tweets field.
            if (current != tweets) {
                adapter.tweets = current;
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment framework adds the returned
        // root.
        RelativeLayout frameLayout = (RelativeLayout) inflater.inflate(R.layout.section_tweets, container, false);
        this.contentLayout = frameLayout.findViewById(R.id.contentLayout);
        this.loadingIndicator = frameLayout.findViewById(R.id.loadingIndicator);
        this.extraHolder = frameLayout.findViewById(R.id.extraHolder);
        this.contactButton = frameLayout.findViewById(R.id.buttonContact);
        this.twitterText = frameLayout.findViewById(R.id.textViewTwitter);
        this.contentLayout.setBackgroundColor(0);
        ((RelativeLayout.LayoutParams) this.extraHolder.getLayoutParams()).setMargins(0, 0, 0, DeviceUtils.dpToPx(10));
        this.contactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TweetsFragment.this.getActivity(), ActivityContactForm.class);
                TweetsFragment.this.startActivity(intent);
            }
        });
        // Acts on ACTION_UP only, so one tap opens one dialog; returning true consumes every touch
        // on the text.
        this.twitterText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Logged in: a compose dialog at the top with the keyboard shown. Otherwise a
                    // prompt appears whose two answers both start the Twitter login, with Sure
                    // also setting shouldFollowAfterLogin.
                    if (SocialManager.getInstance().isTwitterLoggedIn()) {
                        Dialog composeDialog = new TweetComposeDialog(TweetsFragment.this.getActivity());
                        composeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                            }
                        });
                        composeDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                        composeDialog.getWindow().setGravity(Gravity.TOP);
                        composeDialog.show();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(TweetsFragment.this.getActivity());
                        builder.setMessage(AppInfo.getText("twitterMayFollow"));
                        builder.setPositiveButton(AppInfo.getText("Sure"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                SocialManager.getInstance().shouldFollowAfterLogin = true;
                                SocialManager.getInstance().loginWithTwitter(TweetsFragment.this.getActivity());
                            }
                        });
                        builder.setNegativeButton(AppInfo.getText("No"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                SocialManager.getInstance().loginWithTwitter(TweetsFragment.this.getActivity());
                            }
                        });
                        builder.setCancelable(true);
                        // Kept so onSaveInstanceState() can dismiss it; the dismiss listener
                        // clears it again.
                        TweetsFragment.this.activeDialog = builder.create();
                        TweetsFragment.this.activeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                TweetsFragment.this.activeDialog = null;
                            }
                        });
                        TweetsFragment.this.activeDialog.show();
                    }
                }
                return true;
            }
        });
        // List is built in code with match-parent size (-1) and placed in contentLayout.
        this.tweetList = new ListView(getActivity());
        this.tweetList.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        // A transparent 8 dp divider spaces the rows.
        this.tweetList.setDivider(this.getResources().getDrawable(R.color.transparent_color));
        this.tweetList.setDividerHeight(DeviceUtils.dpToPx(8));
        this.tweetList.setOnCreateContextMenuListener(this);
        this.adapter = new TweetAdapter(getActivity().getApplicationContext());
        this.adapter.listener = this;
        this.tweetList.setAdapter(this.adapter);
        this.tweetList.setBackgroundColor(0);
        this.tweetList.setLongClickable(true);
        this.tweetList.setOnLongClickListener(null);
        this.contentLayout.addView(this.tweetList);
        this.contentLayout.requestLayout();
        SocialManager socialManager = SocialManager.getInstance();
        int now = (int) DeviceUtils.currentTimeSeconds();
        double lastCheck = socialManager.lastTweetCheck;
        // Same due-check as in updateTweets(): show the spinner while a fetch is expected.
        boolean showLoading = true;
        if (!(lastCheck < 1.0) && !(now - lastCheck > 120.0)) {
            int lastLoad = socialManager.lastTweetLoad;
            if (lastLoad <= 0 || now - lastLoad <= 15 || now - lastLoad >= 120) {
                showLoading = false;
            }
        }
        // Event ordinal 34 hides the spinner again.
        if (showLoading) this.loadingIndicator.setVisibility(View.VISIBLE);
        this.updateLabels();
        // Registered for the lifetime of the view; onDestroyView() unregisters both.
        RdyEventBus.getInstance().register(this, RdyEventBus.EventType.TWEETS_CHANGED);
        RdyEventBus.getInstance().register(this, RdyEventBus.EventType.TWEET_SENT);
        String eunt = AppSettings.getInstance().getString("lastSelectedFragment", null);
        // Loads immediately only when this tab was the last one selected; the value matches
        // getFragmentName().
        if (eunt != null && eunt.equalsIgnoreCase("main.tweets")) {
            updateTweets();
        }
        return frameLayout;
    }

    @Override
    public void onDestroy() {
        // Stops the timer again; repeated calls do nothing once task and timer are null.
        this.stopAutoRefresh();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Undoes onCreateView(): event registrations, listeners, adapter contents and context are
        // dropped, so the list and adapter keep no link back to this fragment.
        RdyEventBus.getInstance().unregisterFor(this, RdyEventBus.EventType.TWEETS_CHANGED);
        RdyEventBus.getInstance().unregisterFor(this, RdyEventBus.EventType.TWEET_SENT);
        this.tweets = null;
        this.tweetList.setOnCreateContextMenuListener(null);
        this.adapter.listener = null;
        this.adapter.tweets = null;
        this.adapter.notifyDataSetChanged();
        this.adapter.notifyDataSetInvalidated();
        this.tweetList.setDivider(null);
        this.tweetList.setAdapter(null);
        this.contactButton.setOnClickListener(null);
        this.twitterText.setOnTouchListener(null);
        this.adapter.context = null;
        this.adapter = null;
        try {
            // Needs tweetList's window token, so it runs before tweetList is nulled; errors are
            // only printed so teardown goes on.
            RADYOMain.instance.dismissInputWindow(this.tweetList.getWindowToken());
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        DeviceUtils.recycleView(getView());
        this.tweetList = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        try {
            int currentTabz = ((MainActivity) getActivity()).currentPage;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Leaves the shared "tweets" refresher map while paused; onResume() puts this fragment
        // back.
        RADYOMain.instance.sectionRefreshers.remove("tweets");
        this.stopAutoRefresh();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the tab marked visible restarts its timer; resumed offscreen tabs keep it stopped.
        if (this.getUserVisibleHint()) {
            this.startAutoRefresh();
        } else {
            this.stopAutoRefresh();
        }
        try {
            int currentTabz = ((MainActivity) getActivity()).currentPage;
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        RADYOMain.instance.sectionRefreshers.put("tweets", this);
    }

    @Override
    public void onSaveInstanceState(Bundle boundle) {
        try {
            // Dismisses a pending login prompt before state is saved; an error still clears the
            // reference.
            if (this.activeDialog != null) {
                this.activeDialog.dismiss();
                this.activeDialog = null;
            }
        } catch (Exception e1) {
            this.activeDialog = null;
        }
    }

    @Override
    public void refresh() {
        // Runs the same due-check as the timer and event paths.
        this.updateTweets();
    }

    @Override
    public void onRdyEventHappened(final RdyEventBus.EventType eventType, final Object dgt) {
        // Ordinal 34 also ends the initial load, 35 only refreshes the list.
        switch (eventType.ordinal()) {
            case 34:
                this.loadingIndicator.setVisibility(View.GONE);
                this.updateTweets();
                break;
            case 35:
                this.updateTweets();
                break;
        }
    }

    @Override
    public String uniqueOwnerIdentification() {
        // Class name followed by createdAt, distinct per instance unless two are created in the
        // same clock tick.
        return TweetsFragment.class.getName() + this.createdAt;
    }

    @Override
    public void onItemClick(View v, Object rdata) {
    }

    @Override
    public boolean onLongClick(View v) {
        // Returns false so the long click is not consumed.
        return false;
    }

    @Override
    public String getFragmentName() {
        // Must match the lastSelectedFragment value compared in onCreateView().
        return "main.tweets";
    }
}
