package com.quasato.RADYO;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import unnamed.CustomStationsFragment;
import unnamed.Network;
import unnamed.Strings;
import unnamed.e0;
import unnamed.jd;
import unnamed.rd;
import unnamed.vc;

public class ActivityCustomStations
        extends RadyoActivity {

    static {
        Network.getClassTag(ActivityCustomStations.class);
    }

    @Override
    public void finishActivityNow() {
        if (isTaskRoot()) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.startActivity(intent);
            this.finish();
        } else {
            this.finish();
            // no transition animation
            this.overridePendingTransition(0, 0);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customstations);
        ViewGroup viewGroup = findViewById(R.id.root);
        MiniPlayerView.attach(this, viewGroup);
        RAdControllerViewGroup.addAdView(this, viewGroup, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", false);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        D(toolbar);
        this.startEnterReveal(savedInstanceState, viewGroup);
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            CustomStationsFragment fragment = new CustomStationsFragment();
            jd m = this.q();
            rd transaction = new vc(m);
            transaction.b(R.id.content, fragment);
            transaction.e();
        }
        RadyoActivity.showHomeIcon(this);

        e0 h = this.x();
        if (h != null) {
            h.q(true);
            String titleStr = Strings.get("SectionCustomStations");
            h.y(titleStr);
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Item id 1 opens the new-station form; it must match the case in onOptionsItemSelected.
        MenuItem item = menu.add(Menu.NONE, 1, Menu.NONE, "");
        item.setIcon(android.R.drawable.ic_menu_add);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        // Id 3003 is matched in onOptionsItemSelected to show the help dialog.
        item = menu.add(Menu.NONE, 3003, Menu.NONE, "Help");
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setIcon(R.drawable.action_help);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case 1:
                Intent intent = new Intent(this, ActivityCustomStationsForm.class);
                this.startActivity(intent);
                break;
            case 3003:
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle(Strings.get("Help"));
                alert.setMessage(Strings.get("InfoCustomStations"));
                alert.setCancelable(true);

                // A null listener lets the button simply dismiss the dialog.
                alert.setNeutralButton(Strings.get("OK"), null);
                AlertDialog alertDialog = alert.create();
                alertDialog.show();
                break;
            case android.R.id.home:
                this.onBackPressed();
                break;
        }
        // Handled items still fall through to the superclass, so its own handling runs after these
        // cases.
        return super.onOptionsItemSelected(item);
    }
}
