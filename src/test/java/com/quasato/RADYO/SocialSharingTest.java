package com.quasato.RADYO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import standin.StandInServer;
import unnamed.SocialManager;
import unnamed.Station;
import unnamed.Tweet;
import unnamed.TweetSearchTask;

/**
 * Tweets and sharing against the stand-in server (Twitter's API at AppConfig's twitterApiUrl): the
 * post form sends a tweet of the linked account, which Twitter's search then finds; the form's own
 * checks refuse an empty message.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialSharingTest {

    @Before
    public void startServer() throws Exception {
        StandInServer.start();
    }

    @After
    public void stopServer() {
        SocialManager social = SocialManager.getInstance();
        social.twitterToken = null;
        social.twitterTokenSecret = null;
        social.tweets = null;
        StandInServer.stop();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent form(String message) {
        return new Intent(RuntimeEnvironment.getApplication(), ActivitySocialSharingForm.class)
                .putExtra("t", "TWITTER").putExtra("m", message).putExtra("radyolink", "http://radyo.example/s/1");
    }

    @Test
    public void aTweetPostedThroughTheFormIsSentWithItsTextAndFoundBySearch() throws Exception {
        RuntimeEnvironment.getApplication();
        // the test's own login: the tokens a Twitter web login leaves
        SocialManager social = SocialManager.getInstance();
        social.twitterToken = "token-1";
        social.twitterTokenSecret = "secret-1";

        ActivitySocialSharingForm activity = Robolectric.buildActivity(ActivitySocialSharingForm.class,
                form("  Listening to the radio #androidradyo  ")).setup().get();
        EditText field = activity.findViewById(R.id.editTextMessage);
        assertEquals("Listening to the radio #androidradyo", field.getText().toString());
        // 140 characters for a tweet, less the message
        assertEquals("" + (140 - 36), activity.charCountView.getText().toString());

        Button send = activity.findViewById(R.id.okButton);
        send.performClick();
        assertFalse(send.isEnabled());
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals("Your tweet was sent.", ShadowToast.getTextOfLatestToast());

        // Twitter's search (TweetSearchTask, as the tweets tab runs it for a linked account)
        new TweetSearchTask(social, "#androidradyo").run();
        waitFor(() -> social.tweets != null && !social.tweets.isEmpty());
        assertNotNull(social.tweets);
        Tweet found = social.tweets.get(0);
        assertEquals("Listening to the radio #androidradyo", found.text);
    }

    @Test
    public void sharingAStationFromTheMiniPlayerOpensTheShareSheetWithItsLink() throws Exception {
        RuntimeEnvironment.getApplication();
        RadioStationManager manager = RadioStationManager.getInstance();
        manager.loadRegion("de");
        Station station = manager.stationList.get(0);
        manager.selectedStation = station;
        String link = "http://radyo.example/r/" + station.getIdentifier();
        // a song heard on it: the chooser's choice counts only once the history has one
        unnamed.HistoryEntry heard = new unnamed.HistoryEntry();
        heard.line1 = "Artist";
        heard.line2 = "Song";
        unnamed.RecordingList.getInstance().entries.add(0, heard);

        // the mini player's share chooser, item 3: another app (the Android share sheet)
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        MiniPlayerView miniPlayer = new MiniPlayerView(host, null);
        miniPlayer.shareStation(link, null, 3);

        Intent sheet = shadowOf(host).getNextStartedActivity();
        assertNotNull(sheet);
        assertEquals(Intent.ACTION_SEND, sheet.getAction());
        assertEquals("text/plain", sheet.getType());
        assertEquals(link, sheet.getStringExtra("radyolink"));
        assertNull(sheet.getPackage());

        // item 0: Twitter, through the app's own post form with the link
        miniPlayer.shareStation(link, null, 0);
        Intent form = shadowOf(host).getNextStartedActivity();
        assertEquals(ActivitySocialSharingForm.class.getName(), form.getComponent().getClassName());
        assertEquals("TWITTER", form.getStringExtra("t"));
        assertEquals(link, form.getStringExtra("radyolink"));

        // the share button once the station's link is known: the chooser shares that link
        station.putExtra("link", link);
        miniPlayer.loadingDialog = new unnamed.LoadingDialog(host); // as the inflated view has it
        miniPlayer.onStationChanged(station);
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals(link, shadowOf(host).getNextStartedActivity().getStringExtra("radyolink"));
    }

    @Test
    public void theShareFormLeavesThePlayerSessionsArtAsItIs() {
        RuntimeEnvironment.getApplication();
        java.util.ArrayList<unnamed.ItemEntry> art = new java.util.ArrayList<>();
        art.add(new unnamed.ItemEntry());
        unnamed.ItemData session = RADYOPlayerService.currentSession;
        RADYOPlayerService.currentSession = new unnamed.ItemData();
        RADYOPlayerService.currentSession.entries = art;
        Robolectric.buildActivity(ActivitySocialSharingForm.class, form("a")).setup();
        Robolectric.buildActivity(ActivitySocialSharingForm.class, form("b")).setup();
        RADYOPlayerService.currentSession = session;
        assertEquals(1, art.size());
    }

    /** Like waitFor, but fails when the main looper does not idle after at most 50 tasks a round. */
    private static void waitQuietly(BooleanSupplier condition) throws InterruptedException {
        org.robolectric.shadows.ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i <= 100; i++) {
            for (int n = 0; n < 50 && !looper.isIdle(); n++) {
                looper.runOneTask();
            }
            assertTrue("the main looper keeps running tasks", looper.isIdle());
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
    }

    @Test
    public void theTweetsTabShowsTheServersTweets() throws Exception {
        // the tweets tab was the last one selected, so the launcher opens on it
        unnamed.AppSettings.getInstance().putString("lastSelectedFragment", "main.tweets", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int page = unnamed.SectionsPagerAdapter.sectionKeys.indexOf("tweets");
        assertEquals(page, main.viewPager.getCurrentItem());
        // no song told yet: the mirror answers no tweets, and the looper goes quiet after that load
        waitQuietly(() -> SocialManager.getInstance().tweets != null);
        assertEquals(0, SocialManager.getInstance().tweets.size());

        // another listener's song, told to the server as the player tells it (tell/ meta event)
        java.net.HttpURLConnection told = (java.net.HttpURLConnection) new java.net.URL(unnamed.AppConfig.getInstance().baseUrl
                + "tell/?event=0&label=101&sublabel=" + java.net.URLEncoder.encode("Song;Artist", "UTF-8")).openConnection();
        assertEquals(200, told.getResponseCode());
        // the tab shown again 20 s after that load asks the mirror anew
        SocialManager.getInstance().lastTweetLoad -= 20;
        main.viewPager.setCurrentItem(page - 1);
        main.viewPager.setCurrentItem(page);
        unnamed.TweetsFragment tab = (unnamed.TweetsFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof unnamed.TweetsFragment).findFirst().get();
        waitQuietly(() -> tab.tweetList.getChildCount() > 0);
        assertEquals(1, tab.tweetList.getChildCount());
        assertEquals("Artist - Song on Radyo Anadolu", ((unnamed.TweetView) tab.tweetList.getChildAt(0)).textView.getText().toString());
    }

    @Test
    public void anEmptyMessageIsRefusedByTheForm() throws Exception {
        ActivitySocialSharingForm activity = Robolectric.buildActivity(ActivitySocialSharingForm.class,
                form("   ")).setup().get();
        Button send = activity.findViewById(R.id.okButton);
        send.performClick();
        waitFor(() -> false);
        // nothing is posted: the button stays enabled and the form open
        assertTrue(send.isEnabled());
        assertFalse(activity.isFinishing());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }
}
