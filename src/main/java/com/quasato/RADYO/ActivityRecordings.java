/*
 * Shows the saved recordings held in RecordingPlaylist and lets the user delete one from a context
 * menu. The same selectedItem pattern applies: onItemClick stores the tapped row, and the context
 * menu methods read it. A delete removes the database row, the audio file and the playlist entry,
 * then posts RadioRecordingChanged. Because this activity listens for that event, updateEmptyView
 * then runs again, points the adapter at the playlist and refreshes it. onCreate also places a
 * mini player and an ad view in the root layout.
 */
package com.quasato.RADYO;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import java.io.File;

import androidx.appcompat.app.ActionBar;
import unnamed.AppHolder;
import unnamed.AppInfo;
import unnamed.Clock;
import unnamed.DeviceUtils;
import unnamed.EmptyPlaceView;
import unnamed.ItemGridAdapter;
import unnamed.RdyEventBus;
import unnamed.Recording;
import unnamed.RecordingPlaylist;
import unnamed.RecordingView;
import unnamed.Country;
import unnamed.StationRepository;
import unnamed.StringUtils;
import unnamed.LongClickHandler;

public class ActivityRecordings extends RadyoActivity implements LongClickHandler, RdyEventBus.Listener {
    public static final String TAG7 = DeviceUtils.getClassTag(ActivityRecordings.class);
    public EmptyPlaceView emptyView = null;
    public ViewGroup rootLayout = null;
    public ListView recordingList = null;
    public ItemGridAdapter recordingAdapter = null;
    /**
     * Creation time, used to make uniqueOwnerIdentification distinct per instance.
     */
    public long instanceTime = Clock.now();

    /**
     * Row view last tapped, cast to RecordingView by the context menu methods and cleared when the
     * menu closes.
     */
    public Object selectedItem = null;

    /**
     * When this is the only activity in its task, finishing alone would leave the task empty, so
     * MainActivity is started with CLEAR_TOP first; otherwise it finishes without a transition
     * animation.
     */
    @Override
    public void finishActivityNow() {
        if(isTaskRoot()) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            finish();
            overridePendingTransition(0,0);
        }
    }

    /**
     * The adapter is pointed at the playlist's shared list on every call, so changes to that list
     * show after the notifyDataSetChanged at the end.
     */
    public final void updateEmptyView() {
        recordingAdapter.items =(RecordingPlaylist.getInstance().recordings);
        if(RecordingPlaylist.getInstance().recordings.size() < 1) {
            if (emptyView == null) {
                emptyView = new EmptyPlaceView(ActivityRecordings.this);
                emptyView.setDescription(AppInfo.getString("emptyRecordings"));
                emptyView.setOnClickListener(new View.OnClickListener() {
                    public final Context context = ActivityRecordings.this;
                    public void onClick(View view) {
                        Country region = RADYOMain.instance.getFirstRegion();
                        if(region == null)
                            return;
                        String tag = ActivityRecordings.TAG7;
                        RADYOMain.instance.openRegion(context, region);
                    }
                });
                ViewGroup.MarginLayoutParams layoutParams2 = new ViewGroup.MarginLayoutParams(-1, DeviceUtils.dpToPx(120));
                layoutParams2.setMargins(0, 0, 0, 0);
                emptyView.setLayoutParams(layoutParams2);
                // Inserting at the list's own index puts the placeholder just before the list in
                // the root layout.
                rootLayout.addView(emptyView, rootLayout.indexOfChild(recordingList));
            }
        } else {
            if(emptyView != null) {
                rootLayout.removeView(emptyView);
                emptyView = null;
            }
        }
        recordingAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, Object object) {
        selectedItem = object;
        recordingList.showContextMenu();
    }

    /**
     * Only id 0 is handled, which is the Discard entry added first in onCreateContextMenu.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        long id = item.getItemId();
        RecordingView selectedItem = (RecordingView) this.selectedItem;
        Recording radioRecord = selectedItem.getRadioRecord();
        if(id == 0L) {
            RecordingPlaylist recordingManager = RecordingPlaylist.getInstance();
            if (radioRecord != null) {
                StationRepository.getInstance();
                // Ids below 1 have no stored row, so only the file and the playlist entry are
                // removed.
                if (radioRecord.id >= 1) {
                    StationRepository.database.database.delete("recordings", "kayitId=?", new String[]{StringUtils.concatInt("", radioRecord.id)});
                }
                String filePath = radioRecord.getFilePath();
                if (filePath != null && filePath.length() > 0) {
                    try {
                        // files in the internal "rec" directory or at the stored external path are removed here
                        File directory;
                        // Paths containing "/ext/" leave directory null and are deleted by the
                        // full stored path instead.
                        if (filePath.contains("/ext/")) {
                            directory = null;
                            File extFile = new File(filePath);
                            if (extFile.exists()) {
                                extFile.delete();
                            }
                        } else {
                            directory = AppHolder.instance.context.getDir("rec", Context.MODE_PRIVATE);
                        }
                        // The directory is set only for internal recordings, where the file is
                        // looked up by its bare filename.
                        if (directory != null) {
                            File file = new File(directory, radioRecord.filename);
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Removing the entry and then posting the event makes onRdyEventHappened call
                // updateEmptyView, which refreshes the list or shows the placeholder.
                recordingManager.recordings.remove(radioRecord);
                RdyEventBus.getInstance().post(RdyEventBus.EventType.RadioRecordingChanged, null);
            }
        }
        return true;
    }

    @Override
    public void onContextMenuClosed(Menu menu) {
        selectedItem = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_recordings);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        this.rootLayout = (ViewGroup) this.findViewById(R.id.root);
        this.startEnterReveal(savedInstanceState, this.rootLayout);
        MiniPlayerView.inflateInto(this, this.rootLayout);
        RAdControllerViewGroup.addAdView(this, this.rootLayout, "ca-app-pub-0000000000000000/0000000000", false);
        // Unlike the root, the list comes from the layout and must be registered for context menus
        // before showContextMenu can open one.
        this.recordingList = (ListView) this.findViewById(R.id.listView);

        registerForContextMenu(recordingList);

        this.recordingAdapter = new ItemGridAdapter(this);
        this.recordingAdapter.listener = this;
        this.recordingList.setAdapter(recordingAdapter);
        this.recordingList.setBackgroundColor(0xff000000);
        this.recordingList.setDividerHeight(0);
        this.recordingList.setCacheColorHint(getResources().getColor(android.R.color.transparent));
        this.recordingList.setSelector(android.R.color.transparent);
        this.recordingList.setLongClickable(true);
        this.recordingList.setOnLongClickListener(null);
        this.recordingList.setFastScrollEnabled(true);
        RadyoActivity.showHomeIcon(this);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(AppInfo.getString("SectionRecordings"));
        }

        RdyEventBus.getInstance().register(this, RdyEventBus.EventType.RadioRecordingChanged);
        // The first fill of the list happens here; later fills come through the event registered
        // just above.
        updateEmptyView();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        if(selectedItem == null)
            return;

        String className = selectedItem.getClass().getName();

        if (view.getId() == recordingList.getId()) {
            String itemTitle = ((RecordingView)selectedItem).getRadioRecord().title;
            // Titles longer than 15 characters are cut; a 20-character title shows its first 15.
            menu.setHeaderTitle(itemTitle.length() > 15 ? itemTitle.substring(0, 15) : itemTitle);

            String[] menuItems = new String[]{
                    AppInfo.getString("Discard"),
            };

            // Each item's id equals its index, so Discard gets id 0, the id onContextItemSelected
            // checks.
            for(int i = 0; i < menuItems.length; i++) {
                menu.add(0, i, i, menuItems[i]);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuItem helpItem = menu.add(0, 3003, 0, "Help");
        helpItem.setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS);
        helpItem.setIcon(R.drawable.action_help);
        return true;
    }

    @Override
    public void onDestroy() {
        RdyEventBus.getInstance().unregisterFor(this, RdyEventBus.EventType.RadioRecordingChanged);
        super.onDestroy();
    }

    /**
     * Help and up navigation are handled, and every id returns true.
     */
    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        switch(item.getItemId()) {
            case 3003: {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(AppInfo.getString("Help"));
                builder.setMessage(AppInfo.getString("InfoRecordings"));
                builder.setCancelable(true);
                builder.setNeutralButton(AppInfo.getString("OK"), null);
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                break;
            }
            case android.R.id.home: {
                this.onBackPressed();
                break;
            }
        }
        return true;
    }

    /**
     * Only RadioRecordingChanged refreshes the list.
     */
    @Override
    public void onRdyEventHappened(RdyEventBus.EventType eventType, Object info) {
        if(eventType == RdyEventBus.EventType.RadioRecordingChanged) {
            updateEmptyView();
        }
    }

    @Override
    public String uniqueOwnerIdentification() {
        return ActivityRecordings.class.getName() + this.instanceTime;
    }

    /**
     * Returning false leaves long clicks unconsumed.
     */
    @Override
    public boolean onLongClick(View view) {
        return false;
    }
}
