/*
 * Shows the recorded song history in a list and keeps it in step with the shared RecordingList
 * through the RADYO_HISTORY_CHANGED event. onResume and every history event call updateList, which
 * picks the rows for the adapter and adds or removes an empty-state view above the list. A tap on
 * a row stores its target and opens a context menu. onCreateContextMenu and onContextItemSelected
 * each work out the same search text and website address, so the menu item ids match up with the
 * actions. Removing one entry or the whole history posts the event again, and that event redraws
 * the list.
 */
package com.quasato.RADYO;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import androidx.appcompat.app.ActionBar;
import unnamed.AppInfo;
import unnamed.AppSettings;
import unnamed.Clock;
import unnamed.Country;
import unnamed.DeviceUtils;
import unnamed.EmptyPlaceView;
import unnamed.HistoryEntry;
import unnamed.LongClickHandler;
import unnamed.RdyEventBus;
import unnamed.RecordingList;
import unnamed.SongHistoryAdapter;
import unnamed.SongHistoryProvider;
import unnamed.Station;
import unnamed.StationRepository;
import unnamed.StringUtils;

public class ActivitySonghistory extends RadyoActivity implements LongClickHandler, RdyEventBus.Listener
{
    ///////////////////////////
    // METHODS from parent
    ///////////////////////////

    @Override
    public void finishActivityNow()
    {
        // When this activity is the only one in its task, closing it would leave the app, so
        // MainActivity is started with CLEAR_TOP before finishing; otherwise it just finishes with
        // no exit animation.
        if(isTaskRoot()) {
            Intent mainIntent = new Intent(this, MainActivity.class);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mainIntent);
            finish();
        }else{finish(); overridePendingTransition(0, 0);}
    }

    ////////////////
    // FIELDS
    ////////////////

    public static final String TAG = DeviceUtils.getClassTag(ActivitySonghistory.class);

    /**
     * Container from the layout that holds the list; updateList inserts and removes the
     * empty-state view in it.
     */
    public ViewGroup rootLayout = null;

    // Views
    public ListView listView = null;
    /**
     * Created in onCreate; updateList swaps its history list and then calls notifyDataSetChanged.
     */
    public SongHistoryAdapter adapter = null;

    // Constructor
    public ActivitySonghistory() {
        // Field initializers run before the constructor body, so the "= 0" below is overwritten
        // here and startTime ends up as the creation time.
        startTime = Clock.now();
    }

    // Identification
    public long startTime = 0;

    /**
     * Non-null only while the history is empty, and it is then a child of rootLayout; the null
     * check keeps a second copy from being added.
     */
    public EmptyPlaceView emptyView = null;

    ////////////////
    // METHODS
    ////////////////

    public final void updateList() {
        // When isFreeUser returns false, the adapter gets a new list of at most the first six
        // entries. For example, 10 entries give rows 0–5 plus one "ShowAll" row, which makes 7
        // rows.
        if (!RADYOMain.instance.isFreeUser()) {
            ArrayList<HistoryEntry> tmp_ = new ArrayList<HistoryEntry>();
            int entrySize = RecordingList.getInstance().entries.size();
            int size = entrySize > 6 ? 6 : entrySize;
            for (int k = 0; k < size; ++k) {
                tmp_.add(RecordingList.getInstance().entries.get(k));
            }
            if (RecordingList.getInstance().entries.size() > 6) {
                // extra row labelled "ShowAll"
                HistoryEntry entry = new HistoryEntry();
                // historyId -2 marks the synthetic row so it can be told apart from stored
                // entries.
                entry.historyId = -2;
                entry.line2 = AppInfo.getString("ShowAll");
                tmp_.add(entry);
            }

            adapter.history = tmp_;
        }else{
            // In this branch the adapter shares the RecordingList's own list object, so removals
            // made on that list show after the next notifyDataSetChanged.
            adapter.history = RecordingList.getInstance().entries;
        }

        // The empty check uses the full recording list, not the trimmed rows, so a capped list
        // never shows the empty view by mistake.
        if (RecordingList.getInstance().entries.size() < 1) {
            if (emptyView == null) {
                emptyView = new EmptyPlaceView(this);
                emptyView.setDescription(AppInfo.getString("emptySongHistory"));
                emptyView.setOnClickListener(new View.OnClickListener() {
                    public final Context context = ActivitySonghistory.this;
                    @Override
                    public void onClick(View view) {
                        Country country = RADYOMain.instance.getFirstRegion();
                        // getFirstRegion can return null, and then the tap does nothing.
                        if (country == null) { return; }
                        RADYOMain.instance.showRegionLimitDialog(context, country);
                    }
                });
                ViewGroup.MarginLayoutParams layoutParams = new
                        ViewGroup.MarginLayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        DeviceUtils.dpToPx(120));
                layoutParams.setMargins(0, 0, 0, 0);

                emptyView.setLayoutParams(layoutParams);
                // Inserting at the list's current index places the 120 dp empty view directly
                // above the list.
                rootLayout.addView(emptyView, rootLayout.indexOfChild(listView));
            }
        }else{
            if (emptyView != null) {
                rootLayout.removeView(emptyView);
                emptyView = null;
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Deletes the entry from storage and from the in-memory list, then posts
     * RADYO_HISTORY_CHANGED. This activity's own listener receives that event and calls
     * updateList, so the caller doesn't refresh the list itself.
     */
    public final void removeSongHistory(HistoryEntry entry) {
        StationRepository.getInstance().deleteHistory(entry);
        RecordingList.getInstance().entries.remove(entry);

        // TREK
        RadyoTrek.logEventWithParam("song_history_action", "action", "remove");

        // EVENT CALL
        RdyEventBus.getInstance().post2(
                RdyEventBus.EventType.RADYO_HISTORY_CHANGED, null);
    }

    /**
     * Row chosen by onItemClick. onCreateContextMenu and onContextItemSelected read it, and
     * onContextMenuClosed clears it.
     */
    public Object contextTarget = null;
    @Override
    public void onItemClick(View view, Object target) {
        // The target has to be stored before showContextMenu, because onCreateContextMenu runs
        // during that call and reads it.
        contextTarget = target;
        listView.showContextMenu();
    }
    @Override
    public boolean onLongClick(View view) {
        // Returning false leaves long presses unconsumed.
        return false;
    }

    ////////////// CONTEXT MENU

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        // A menu opened without a prior onItemClick (contextTarget null) gets no items.
        if (contextTarget == null) { return; }

        contextTarget.getClass().getName();

        if(v.getId()==listView.getId()){

            SongHistoryProvider e = (SongHistoryProvider)contextTarget;

            Station station = null;

            HistoryEntry entry = e.getSongHistory();

            // The search text is line1 and line2 joined and trimmed; when both are blank it
            // becomes null.
            String queryName_ = (entry.line1 + " " + entry.line2).trim();
            if (queryName_.length() < 1) { queryName_ = null; }

            String webUrl_ = null;

            station = entry.station;

            if (station != null) {
                String s = station.website;
                if (s != null) {
                    s = s.trim();
                    if (s.length() < 1) { s = null; }
                }

                if (station.type == Station.StationType.STATION_TYPE_NORMAL && s != null && s.length() > 0) {
                    // For STATION_TYPE_NORMAL stations the website value is decrypted with the
                    // entry's key before use.
                    s = DeviceUtils.decryptAes(s, entry.key);
                }

                // Without a usable website, the station's "link" extra is used as a fallback.
                if (s == null) { s = station.getExtraString("link"); }
                if (s != null) {
                    String s_ = s.toLowerCase();
                    if (s_.indexOf("http") == 0) {
                        webUrl_ = s;
                    }else{
                        webUrl_ = StringUtils.concatPair("http://", s);
                    }
                }
            }

            // With neither search text nor address there is nothing to offer, so no items are
            // added and no menu appears.
            if (queryName_ == null && webUrl_ == null) { return; }

            String itemName = entry.line2;
            String menutitle = itemName;
            // The header shows at most the first 15 characters of line2.
            if (menutitle.length() > 15) {
                menutitle = menutitle.substring(0, 15);
            }
            menu.setHeaderTitle(menutitle);

            String[] menuItems = null;
            // Item ids are array indexes. With an address the items are 0 search engine, 1
            // Website, 2 Youtube, 3 Discard; without one they are 0 search, 1 Youtube, 2 Discard.
            // onContextItemSelected depends on this order.
            if (webUrl_ != null) {
                menuItems = new String[]{AppSettings.getSearchEngine(), AppInfo.getString("Website"), "Youtube", AppInfo.getString("Discard")};
            }else{
                menuItems = new String[]{AppSettings.getSearchEngine(), "Youtube", AppInfo.getString("Discard")};
            }

            for (int i = 0; i<menuItems.length; i++) {
                menu.add(Menu.NONE, i, i, menuItems[i]);
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        long menuItemIndex = item.getItemId();

        // Repeats the derivation from onCreateContextMenu so that queryName_ and webUrl_ match the
        // items that were shown.
        SongHistoryProvider e = (SongHistoryProvider)contextTarget;

        Station station = null;

        HistoryEntry entry = e.getSongHistory();

        String queryName_ = (entry.line1 + " " + entry.line2).trim();
        if (queryName_.length() < 1) { queryName_ = null; }

        String webUrl_ = null;

        station = entry.station;

        if (station != null) {
            String s = station.website;
            if (s != null) {
                s = s.trim();
                if (s.length() < 1) { s = null; }
            }

            if (station.type == Station.StationType.STATION_TYPE_NORMAL && s != null && s.length() > 0) {
                s = DeviceUtils.decryptAes(s, entry.key);
            }

            if (s == null) { s = station.getExtraString("link"); }
            if (s != null) {
                String s_ = s.toLowerCase();
                if (s_.indexOf("http") == 0) {
                    webUrl_ = s;
                }else{
                    webUrl_ = StringUtils.concatPair("http://", s);
                }
            }
        }

        if (queryName_ == null && webUrl_ == null) { return true; }

        // With no search text but an address, any choice opens the address in a browser;
        // ACTION_VIEW failures are caught and printed.
        if (queryName_ == null && webUrl_ != null) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl_));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }catch (Exception ex) {
                ex.printStackTrace();
            }

            return true;
        }

        if (webUrl_ == null && queryName_ == null) { return true; }

        // google hit
        if (menuItemIndex == 0) {
            if (queryName_ == null) { return true; }

            Uri uri = null;
            // The setting's value is compared with "Google"; any other value searches with Bing.
            if (AppSettings.getSearchEngine().equals("Google")) {
                uri = Uri.parse(StringUtils.builderOf("http://www.google.com/search?q=").append(DeviceUtils.urlEncode(queryName_)).toString());
            }else{
                uri = Uri.parse(StringUtils.builderOf("http://www.bing.com/search?q=").append(DeviceUtils.urlEncode(queryName_)).toString());
            }

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // web page hit | youtube search
        }else if (menuItemIndex == 1) {
            // Id 1 is "Youtube" when no address exists and "Website" otherwise, following the two
            // layouts built in onCreateContextMenu.
            if (webUrl_ == null) {
                // youtube search
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(StringUtils.builderOf("http://www.youtube.com/results?search_query=").append(DeviceUtils.urlEncode(queryName_)).toString()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }else {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl_));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }catch (Exception err) {
                    err.printStackTrace();
                }
            }
            // youtube or discard
        }else if (menuItemIndex == 2) {
            // Id 2 is "Discard" without an address and "Youtube" with one.
            if (webUrl_ == null) {
                removeSongHistory(entry);
            }else{
                if (queryName_ == null) { return true; }

                // youtube search
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(StringUtils.builderOf("http://www.youtube.com/results?search_query=").append(DeviceUtils.urlEncode(queryName_)).toString()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }else if (menuItemIndex == 3) {
            removeSongHistory(entry);
        }
        return true;
    }

    @Override
    public void onContextMenuClosed(Menu menu) {
        // Clearing the target lets a later menu opened without a row tap show nothing.
        contextTarget = null;
    }

    ////////////////

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_songhistory);

        rootLayout = (ViewGroup)findViewById(R.id.root);
        // The mini player and ad view are added to the root before the list is set up, so they
        // belong to the same container that updateList changes.
        MiniPlayerView.inflateInto(this, rootLayout);
        RAdControllerViewGroup.addAdView(this, rootLayout, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", false);

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        this.startEnterReveal(savedInstanceState, rootLayout);

        listView = (ListView)findViewById(R.id.listView);
        listView.setFastScrollEnabled(true);
        // Registering the list is what makes listView.showContextMenu call onCreateContextMenu on
        // this activity.
        registerForContextMenu(listView);

        adapter = new SongHistoryAdapter(this);
        // The adapter sends row taps to onItemClick through this listener.
        adapter.listener = this;

        listView.setAdapter(adapter);
        listView.setBackgroundColor(Color.BLACK);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(getResources().getColor(android.R.color.transparent));
        listView.setSelector(android.R.color.transparent);
        listView.setLongClickable(true);
        listView.setOnLongClickListener(null);
        listView.setFastScrollEnabled(true);

        RadyoActivity.showHomeIcon(this);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(AppInfo.getString("SectionHistory"));

        // The subscription stays until onDestroy; onRdyEventHappened then calls updateList
        // whenever any part of the app changes the history.
        RdyEventBus.getInstance().register(this, RdyEventBus.EventType.RADYO_HISTORY_CHANGED);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);

        // Ids 3004 and 3003 are the values that onOptionsItemSelected checks.
        MenuItem remove = menu.add(Menu.NONE, 3004, Menu.NONE, "Remove");
        remove.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        remove.setIcon(R.drawable.action_remove);

        MenuItem help = menu.add(Menu.NONE, 3003, Menu.NONE, "Help");
        help.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        help.setIcon(R.drawable.action_help);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
        } else if (itemId == 3003) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(AppInfo.getString("Help"));
            builder.setMessage(AppInfo.getString("InfoSongHistory"));
            builder.setCancelable(true);
            builder.setNeutralButton(AppInfo.getString("OK"),
                    null);
            AlertDialog dialog = builder.create();
            dialog.show();
        } else if (itemId == 3004) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(AppInfo.getString("RemoveAll"));
            builder.setMessage(AppInfo.getString("RemoveSongHistoryDesc"));
            builder.setCancelable(true);
            builder.setPositiveButton(AppInfo.getString("ContinueDelete"),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            RecordingList recordingList = RecordingList.getInstance();
                            StationRepository.getInstance();
                            // Runs a delete on the song_history table through rawQuery; moving the
                            // cursor is what makes the statement run, and the cursor is closed
                            // afterwards.
                            Cursor cursor = StationRepository.database.database.rawQuery("delete from song_history", null);
                            cursor.moveToFirst();
                            if (!cursor.isClosed()) {
                                cursor.close();
                            }
                            // The in-memory list is cleared to match the table, and the posted
                            // event then redraws the now empty list.
                            recordingList.entries.clear();
                            // EVENT CALL
                            RdyEventBus.getInstance().post2(
                                    RdyEventBus.EventType.RADYO_HISTORY_CHANGED, null);
                        }
                    });
            builder.setNegativeButton(AppInfo.getString("Cancel"),
                    null);
            AlertDialog dialog = builder.create();
            dialog.show();
        }
        return true;
    }

    /////////////////////////
    // IMPLEMENT: RDY EVENT
    /////////////////////////

    @Override
    public void onRdyEventHappened(RdyEventBus.EventType event, Object info) {

        if (event == RdyEventBus.EventType.RADYO_HISTORY_CHANGED) {
            updateList();
        }

    }

    @Override
    public void onDestroy() {
        RdyEventBus.getInstance().unregisterFor(
                this, RdyEventBus.EventType.RADYO_HISTORY_CHANGED);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The list is filled here rather than in onCreate, so it is rebuilt each time the activity
        // comes back to the foreground.
        updateList();
    }

    @Override
    public String uniqueOwnerIdentification() {
        // Class name plus creation time tells two instances of this activity apart.
        return ActivitySonghistory.class.getName() + startTime;
    }
}
