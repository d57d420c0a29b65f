package unnamed;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quasato.RADYO.R;
import com.quasato.RADYO.RADYOMain;

import java.util.ArrayList;

/**
 * The recordings section of the home pager: a header card that opens the recordings screen, above
 * the recordings (newest first; a tap plays one). Registered in RADYOMain.sectionRefreshers as
 * "recordings", which reloads it when a recording is added.
 */
public class RecordingsFragment extends BaseSectionFragment implements SectionRefresher, LongClickHandler {
    public long createdTime = Clock.now();
    public HubCardView headerView = null;
    public ListView listView = null;
    public ItemGridAdapter adapter = null;

    @Override
    public void setVisibleToUser(boolean isVisibleToUser) {
        if (headerView == null)
            return;
        if (isVisibleToUser)
            headerView.startBackgroundAnimation();
        else
            headerView.animatedView.clearAnimation();
    }

    @Override
    public void updateHeaderDescription() {
        headerView.setDescription(AppInfo.localized("HubDescSectionRecordings"));
        reload();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(portrait ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);

        headerView = new HubCardView(getActivity());
        headerView.setBackgroundImage(R.drawable.hub_recordings1);
        headerView.setDescription(AppInfo.localized("HubDescSectionRecordings"));
        headerView.setLayoutParams(new LinearLayout.LayoutParams(DeviceUtils.dpToPx(portrait ? 260 : 210), DeviceUtils.dpToPx(170)));
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent().setClassName(getActivity(), "com.quasato.RADYO.ActivityRecordings");
                DeviceUtils.putRevealExtras(intent, view);
                startActivity(intent);
            }
        });
        layout.addView(headerView);

        listView = new ListView(getActivity());
        listView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setDividerHeight(DeviceUtils.dpToPx(8));
        listView.setBackgroundColor(0);
        adapter = new ItemGridAdapter(getActivity());
        adapter.listener = this;
        listView.setAdapter(adapter);
        layout.addView(listView);
        reload();
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        RADYOMain.instance.sectionRefreshers.put("recordings", this);
        reload();
    }

    @Override
    public void onDestroyView() {
        RADYOMain.instance.sectionRefreshers.remove("recordings");
        super.onDestroyView();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void reload() {
        if (adapter == null)
            return;
        adapter.items = (ArrayList<Recording>) RADYOMain.instance.getSectionItems("Recordings");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View itemView, Object item) {
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    @Override
    public String uniqueOwnerIdentification() {
        return RecordingsFragment.class.getName() + createdTime;
    }

    @Override
    public String getOwnerKey() {
        return "main.recordings";
    }
}
