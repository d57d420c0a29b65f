/*
 * Shows the most-listened stations screen by hosting a MostListenedFragment under a toolbar, with
 * the mini player, an ad view and an enter reveal set up in onCreate. The fragment is added only
 * on a fresh start, since after recreation the fragment manager restores it. The options menu adds
 * a Help item whose id 3003 opens a dialog of localized text, and home acts as back.
 * finishActivityNow returns to MainActivity when nothing lies below this screen in the task,
 * otherwise it closes without animation.
 */
package com.quasato.RADYO;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import unnamed.MostListenedFragment;
import unnamed.AppInfo;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import unnamed.DeviceUtils;

public class ActivityMostListened extends RadyoActivity {
	
	static {
		// The class tag is computed when the class loads, but the result is not stored.
		DeviceUtils.getClassTag(ActivityMostListened.class);
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mostlistened);

        ViewGroup rootView = (ViewGroup)this.findViewById(R.id.root);
        MiniPlayerView.inflateInto(this, rootView);
		RAdControllerViewGroup.addAdView(this, rootView, "ca-app-pub-0000000000000000/0000000000", false);
        
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
		startEnterReveal(savedInstanceState, rootView);
        
        // A saved state means the fragment already exists and will be restored, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            MostListenedFragment fragment = new MostListenedFragment();
            FragmentManager manager = getSupportFragmentManager();
            if (manager == null) {
                throw new NullPointerException();
            }
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.content, fragment);
            transaction.commit();
        }

		RadyoActivity.showHomeIcon(this);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
        	actionBar.setDisplayShowTitleEnabled(true);
			actionBar.setTitle(AppInfo.getString("SectionMostListened"));
        }
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

		// Item id 3003 must match the case handled in onOptionsItemSelected.
		MenuItem item = menu.add(Menu.NONE, 3003, Menu.NONE, "Help");
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		item.setIcon(R.drawable.action_help);
        
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	
		switch (item.getItemId()) {
	        case android.R.id.home: {
	            onBackPressed();
	            break;
	        }
	        case 3003: {
	        	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        	builder.setTitle(AppInfo.getString("Help"));
	        	builder.setMessage(AppInfo.getString("InfoMostListenedStations"));
	        	builder.setCancelable(true);
	        	builder.setNeutralButton(AppInfo.getString("OK"), null);
	        	Dialog dialog = builder.create();
	            dialog.show();
	        	break;
	        }
	    }
    	        
        // True is returned for every item, including ids not handled above.
        return true;
    }

    @Override
    public void finishActivityNow() {
		// As task root there is no earlier screen to return to, so MainActivity is started with
		// FLAG_ACTIVITY_CLEAR_TOP before finishing.
		if (this.isTaskRoot()) {
	    	Intent intent = new Intent(this, MainActivity.class);
	        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        this.startActivity(intent);

    		this.finish();
    	}
    	else {
    		this.finish();
        	// Calling overridePendingTransition(0, 0) right after finish suppresses the closing
        	// animation.
        	this.overridePendingTransition(0, 0);
    	}
    }
}
