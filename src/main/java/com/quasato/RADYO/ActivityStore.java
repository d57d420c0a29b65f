/*
 * Builds the store screen entirely in code: a vertical layout holding a full-size ViewPager, with
 * a PagerTabStrip showing the page titles, then hands the pager a StorePagerAdapter backed by the
 * fragment manager.
 */
package com.quasato.RADYO;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import unnamed.AppInfo;
import unnamed.StorePagerAdapter;

/** The store screen (opened from StoreFragment): StorePagerAdapter's products and functions pages. */
public class ActivityStore extends RadyoActivity {
    public ViewPager pager;
    public StorePagerAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        pager = new ViewPager(this);
        // A view made in code has no id, and the pager's pages are fragments, which the fragment
        // manager attaches to their container by its id.
        pager.setId(View.generateViewId());
        PagerTabStrip tabs = new PagerTabStrip(this);
        ViewPager.LayoutParams tabParams = new ViewPager.LayoutParams();
        tabParams.height = ViewPager.LayoutParams.WRAP_CONTENT;
        tabParams.width = ViewPager.LayoutParams.MATCH_PARENT;
        tabParams.gravity = android.view.Gravity.TOP;
        // ViewPager treats the tab strip as a decor view, so it stays pinned at the top instead of
        // becoming a page.
        pager.addView(tabs, tabParams);
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
        setTitle(AppInfo.getText("SectionRadyoStore"));

        adapter = new StorePagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
    }
}
